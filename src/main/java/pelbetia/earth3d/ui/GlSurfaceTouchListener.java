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
        // Only ACTION_DOWN and ACTION_UP are forwarded to the GL view. Returning true
        // consumes every event, including moves.
        if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_DOWN) {
            this.fragment.rootView.findViewById(R.id.MyGLSurfaceView).onTouchEvent(event);
        }

        return true;
    }
}
