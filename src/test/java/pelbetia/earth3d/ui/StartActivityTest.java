/*
 * Runs StartActivity under Robolectric against a local AppsServer, and calls the renderer's GL
 * callbacks by hand. Before each test, start() points AppUtils.serverUrl at the server through the
 * earth3d.appsServer property, sets up the activity, drains the main looper, then creates the
 * surface at the surface view's size and draws one frame. After each test, stop() clears the
 * property and stops the server. The tests page through the pager by swipe and by dot, tap the
 * Moon through the ad container, and check the ad spinner around a reload.
 */
package pelbetia.earth3d.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.opengl.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import pelbetia.earth3d.AppSettings;
import pelbetia.earth3d.EarthRenderer;
import pelbetia.earth3d.R;
import pelbetia.earth3d.mesh.Rotation;
import pelbetia.earth3d.scene.Body;
import pelbetia.earth3d.scene.Camera;
import pelbetia.earth3d.stub.AppsServer;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    /**
     * The fragment class expected at each pager position, in order; its length bounds both loops
     * that walk the pages.
     */
    private static final Class<?>[] PAGES = {MainFragment.class, EarthAndMoonFragment.class, MilkyAndSunFragment.class,
            CamAndGyroFragment.class, SdAppsFragment.class};
    private AppsServer server;
    private ActivityController<StartActivity> controller;
    private StartActivity activity;
    private EarthRenderer renderer;

    @Before
    public void start() throws Exception {
        server = new AppsServer(0);
        // url() gives the server's address, and AppUtils.serverUrl swaps it for the scheme, host
        // and port of request urls while the property is set.
        System.setProperty("earth3d.appsServer", server.url());
        controller = Robolectric.buildActivity(StartActivity.class).setup();
        activity = controller.get();
        // Runs the work the setup posted before the renderer is fetched and given a surface.
        shadowOf(getMainLooper()).idle();
        // The test plays the GL device.
        renderer = AppSettings.getScene();
        View surface = activity.findViewById(R.id.MyGLSurfaceView);
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, surface.getWidth(), surface.getHeight());
        renderer.onDrawFrame(null);
    }

    @After
    public void stop() {
        System.clearProperty("earth3d.appsServer");
        server.stop();
    }

    @Test
    public void eachPageIsReachedByASwipeAndByADot() {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        LinearLayout dots = activity.findViewById(R.id.indicatorLayout);
        // Each left swipe moves one page on, from page 0 up to the last one.
        for (int page = 1; page < PAGES.length; page++) {
            swipeLeft(pager);
            assertShown(pager, dots, page);
        }
        // Starts one below the last page, which the swipes left showing, and walks back to 0 by
        // clicking that page's dot.
        for (int page = PAGES.length - 2; page >= 0; page--) {
            dots.getChildAt(page).performClick();
            shadowOf(getMainLooper()).idle();
            assertShown(pager, dots, page);
        }
    }

    @Test
    public void tapThroughTheAdContainerPicksTheMoon() throws InterruptedException {
        View ad = activity.findViewById(R.id.adContainer), surface = activity.findViewById(R.id.MyGLSurfaceView);
        // After a pause and resume the GL device makes the surface again, and the scene is still there.
        controller.pause().resume();
        // The pause and resume do not recreate the surface here, so both callbacks are called
        // again by hand.
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, surface.getWidth(), surface.getHeight());
        int[] adAt = new int[2], surfaceAt = new int[2];
        ad.getLocationOnScreen(adAt);
        surface.getLocationOnScreen(surfaceAt);
        Camera camera = renderer.getCamera();
        Body earth = renderer.getEarth(), moon = renderer.getMoon();
        // Look at the Earth from the side away from the Moon, lowered until the Moon shows behind the
        // ad container.
        Rotation away = camera.lookAt(earth.getPosition(), moon.getPosition());
        float[] point;
        float lower = 0;
        // Each pass lowers the elevation by 0.1 degree, stopping once the Moon's screen y reaches
        // the top third of the ad, or after 45 degrees. For example, with the ad at y 1500 and 150
        // high, the loop stops at y 1550 or more.
        do {
            camera.setTarget(earth, new Rotation(away.x - lower, away.y, 0));
            point = screenPoint(camera, moon);
            // screenPoint gives surface pixels; adding the surface's screen offset puts the point
            // in the ad's coordinates.
            point[0] += surfaceAt[0];
            point[1] += surfaceAt[1];
            lower += 0.1f;
        } while (point[1] < adAt[1] + ad.getHeight() / 3f && lower < 45);
        // Draws with the camera that the last setTarget left.
        renderer.onDrawFrame(null);

        long time = SystemClock.uptimeMillis();
        View window = activity.getWindow().getDecorView();
        // Sent to the window root, so the touch reaches whatever lies on top at that point, the ad
        // container included.
        window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, point[0], point[1], 0));
        window.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, point[0], point[1], 0));
        // Waits up to 200 × 10 ms, about 2 s, for the target to become the Moon.
        for (int i = 0; i < 200 && AppSettings.getCameraTarget() != moon; i++) {
            Thread.sleep(10);
        }
        assertSame(moon, AppSettings.getCameraTarget());
    }

    @Test
    public void withNoAdFillTheSpinnerHidesAndReloadAsksAgain() {
        View spinner = activity.findViewById(R.id.adProgressBar);
        // The spinner is hidden after start, shown by the reload click, and hidden again once the
        // looper has run the reply.
        assertEquals(View.GONE, spinner.getVisibility());
        activity.findViewById(R.id.adReload).performClick();
        assertEquals(View.VISIBLE, spinner.getVisibility());
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, spinner.getVisibility());
    }

    private void assertShown(ViewPager pager, LinearLayout dots, int page) {
        assertEquals(page, pager.getCurrentItem());
        // The active dot is known by the drawable resource its background was created from.
        assertEquals(R.drawable.circle_active, shadowOf(dots.getChildAt(page).getBackground()).getCreatedFromResId());
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>".
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + page);
        assertTrue(PAGES[page].isInstance(fragment) && fragment.isResumed() && fragment.getView().isShown());
    }

    private static void swipeLeft(ViewPager pager) {
        long time = SystemClock.uptimeMillis();
        // Starts at 90% of the width and makes ten moves of 8% each, over 220 ms; with a width of
        // 1000 it goes from 900 to 100.
        float y = pager.getHeight() / 2f, x = pager.getWidth() * 0.9f, step = pager.getWidth() * 0.08f;
        pager.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 20, MotionEvent.ACTION_MOVE, x - i * step, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(time, time + 220, MotionEvent.ACTION_UP, x - 10 * step, y, 0));
        shadowOf(getMainLooper()).idle();
    }

    private static float[] screenPoint(Camera camera, Body body) {
        float[] viewProjection = new float[16], clip = new float[4];
        Matrix.multiplyMM(viewProjection, 0, camera.getProjectionMatrix(), 0, camera.getViewMatrix(), 0);
        Matrix.multiplyMV(clip, 0, viewProjection, 0, new float[]{body.getPosition().red, body.getPosition().green, body.getPosition().blue, 1}, 0);
        int[] viewport = camera.getViewport();
        // Maps x/w from -1..1 to 0..width, and flips y because screen y grows downward. For
        // example, x/w 0 gives width/2, and y/w 1 gives 0, the top.
        return new float[]{(clip[0] / clip[3] + 1) / 2 * viewport[2], (1 - clip[1] / clip[3]) / 2 * viewport[3]};
    }
}
