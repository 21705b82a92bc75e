package pelbetia.earth3d.ui;

import android.view.MotionEvent;
import android.view.View;

import pelbetia.earth3d.R;

class GlSurfaceTouchListener implements View.OnTouchListener {
    final MainFragment fragment;

    GlSurfaceTouchListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    public boolean onTouch(View view, MotionEvent event) {
        // Only ACTION_DOWN (0) and ACTION_UP (1) are forwarded to the GL view. Returning true
        // consumes every event, including moves.
        if(event.getAction() == 1 || event.getAction() == 0) {
            this.fragment.rootView.findViewById(R.id.MyGLSurfaceView).onTouchEvent(event);
        }

        return true;
    }
}
