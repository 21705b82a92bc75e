/*
 * Hosts the Earth view page. onCreate makes the renderer once, and onCreateView builds the GL view
 * beneath the layout's other children, attaches the gesture detectors and starts the ad load.
 * onResume and onPause start and stop the GL view and the accelerometer together. Touch input is
 * first moved into GL-view coordinates, then handed to the renderer as plain numbers through
 * queueEvent, so the renderer handles it on its own thread.
 */
package pelbetia.earth3d.ui;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import pelbetia.earth3d.AppSettings;
import pelbetia.earth3d.EarthRenderer;
import pelbetia.earth3d.R;

/**
 * The 3D page: the GL view with EarthRenderer, its HUD label, and a native ad over the bottom
 * edge. Taps pick a body, drags turn the camera and pinches zoom, each on the GL thread; the
 * accelerometer moves the camera while the page is resumed.
 */
public class MainFragment extends Fragment implements SensorEventListener {
    View rootView;
    FrameLayout adContainer;
    UnifiedNativeAd nativeAd;
    private GLSurfaceView surfaceView;
    private EarthRenderer renderer;
    private SensorManager sensorManager;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;

    /**
     * Fills in the headline and hooks video events back to the fragment, then calls setNativeAd
     * last, after the asset views are registered, as the native ad view expects.
     */
    static void populateAdView(MainFragment fragment, UnifiedNativeAd ad, UnifiedNativeAdView adView) {
        TextView headline = adView.findViewById(R.id.ad_headline);
        headline.setText(ad.getHeadline());
        adView.setHeadlineView(headline);
        ad.getVideoController().setVideoLifecycleCallbacks(new AdVideoLifecycleListener(fragment));
        adView.setNativeAd(ad);
    }

    /**
     * Shows the spinner, then requests one native ad; success and failure go to the two listeners,
     * each of which holds this fragment.
     */
    void loadNativeAd() {
        adContainer.findViewById(R.id.adProgressBar).setVisibility(View.VISIBLE);
        new AdLoader.Builder(getContext(), getString(R.string.admobNative))
                .forUnifiedNativeAd(new UnifiedAdLoadedListener(this))
                .withAdListener(new AdFailedListener(this))
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    /**
     * One renderer for the fragment's life, so the scene and its camera outlast the GL views that
     * the pager makes and destroys.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same renderer is also registered with AppSettings.
        renderer = new EarthRenderer(getContext());
        AppSettings.setRenderer(renderer);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_main, container, false);
        surfaceView = new GLSurfaceView(getContext()) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                return onSurfaceTouch(event);
            }
        };
        surfaceView.setId(R.id.MyGLSurfaceView);
        ((ViewGroup) rootView).addView(surfaceView, 0);
        // The client version must be set before setRenderer; otherwise GLSurfaceView throws
        // IllegalStateException.
        surfaceView.setEGLContextClientVersion(2);
        surfaceView.setRenderer(renderer);
        renderer.setLabel(rootView.findViewById(R.id.hudLabel));
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                float x = e.getX(), y = e.getY();
                // The coordinates are copied out first, because onSurfaceTouch recycles the event
                // before the queued task runs on the GL thread.
                surfaceView.queueEvent(() -> renderer.onTouch(x, y));
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // A two-finger pinch also produces scroll events; they are dropped while scaling
                // is in progress, so a zoom does not also turn the camera.
                if (!scaleDetector.isInProgress()) {
                    surfaceView.queueEvent(() -> renderer.rotateCamera(distanceX, distanceY));
                }
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The step's factor minus one: spreading to 1.05 gives 0.05, closing to 0.95 gives
                // -0.05, and no change gives 0.
                float delta = detector.getScaleFactor() - 1;
                surfaceView.queueEvent(() -> renderer.onZoom(delta));
                return true;
            }
        });
        adContainer = rootView.findViewById(R.id.adContainer);
        adContainer.setOnTouchListener(new GlSurfaceTouchListener(this));
        adContainer.findViewById(R.id.adReload).setOnClickListener(new ReloadClickListener(this));
        loadNativeAd();
        return rootView;
    }

    /**
     * Touches of the GL view, and those that the ad container hands on in its own coordinates, are
     * placed on the GL view by their screen position.
     */
    private boolean onSurfaceTouch(MotionEvent event) {
        int[] location = new int[2];
        surfaceView.getLocationOnScreen(location);
        MotionEvent local = MotionEvent.obtain(event);
        // Shifts the copy by raw position minus the GL view's screen origin minus its own local
        // position, so x and y become relative to the GL view. A touch at raw y 1500 on a view at
        // screen y 200 arrives as 1300, whichever view reported it.
        local.offsetLocation(event.getRawX() - location[0] - event.getX(), event.getRawY() - location[1] - event.getY());
        // The scale detector sees each event first, so isInProgress is already current when
        // onScroll checks it.
        scaleDetector.onTouchEvent(local);
        gestureDetector.onTouchEvent(local);
        local.recycle();
        return true;
    }

    /**
     * The accelerometer feeds the renderer while the page is resumed; energy safe reads it less
     * often.
     */
    @Override
    public void onResume() {
        super.onResume();
        surfaceView.onResume();
        sensorManager = (SensorManager) requireContext().getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // A device without an accelerometer registers nothing, and the unregister call in onPause
        // then has nothing to remove.
        if (sensor != null) {
            sensorManager.registerListener(this, sensor,
                    AppSettings.isEnergySafe() ? SensorManager.SENSOR_DELAY_UI : SensorManager.SENSOR_DELAY_GAME);
        }
    }

    @Override
    public void onPause() {
        // The sensor stops first, so no further readings reach the renderer once its view is
        // paused.
        sensorManager.unregisterListener(this);
        surfaceView.onPause();
        renderer.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // No ad may have arrived yet, so the null check guards destroy.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Readings are passed on as they arrive, on the thread the sensor manager delivers them
        // on, without being queued to the GL thread.
        renderer.onSensorChanged(event);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
