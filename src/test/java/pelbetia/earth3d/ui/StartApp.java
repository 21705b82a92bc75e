/*
 * Sets up like StartActivityTest but asserts nothing. It builds StartActivity against a local
 * AppsServer, runs the surface callbacks and three frames, and then makes each pager page current
 * in turn. For each page it waits, prints the fragment's class name and an outline of the visible
 * views, and saves a PNG of the whole window as target/page-N.png. NATIVE graphics mode makes
 * view.draw produce real pixels for those files.
 */
package pelbetia.earth3d.ui;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import pelbetia.earth3d.AppSettings;
import pelbetia.earth3d.EarthRenderer;
import pelbetia.earth3d.R;
import pelbetia.earth3d.stub.AppsServer;

/**
 * The README's start command: runs StartActivity under Robolectric, the phone's stand-in here,
 * plays the GL device, visits each page, prints what it shows and writes target/page-N.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void run() throws Exception {
        AppsServer server = new AppsServer(0);
        System.setProperty("earth3d.appsServer", server.url());
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        idle(200);
        EarthRenderer renderer = AppSettings.getScene();
        View surface = activity.findViewById(R.id.MyGLSurfaceView);
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, surface.getWidth(), surface.getHeight());
        for (int frame = 0; frame < 3; frame++) {
            renderer.onDrawFrame(null);
        }
        ViewPager pager = activity.findViewById(R.id.viewPager);
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page);
            // Page 4, which StartActivityTest maps to SdAppsFragment, gets 3000 ms; the other
            // pages get 200.
            idle(page == 4 ? 3000 : 200);
            System.out.println("== Page " + page + ": " + activity.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + page).getClass().getSimpleName());
            describe(activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + page).getView(), "  ");
            screenshot(activity.getWindow().getDecorView(), "target/page-" + page + ".png");
        }
        server.stop();
        System.clearProperty("earth3d.appsServer");
    }

    /**
     * Lets the main looper run, and Volley and Picasso answer, for about the given time.
     */
    private static void idle(int millis) throws InterruptedException {
        // Each round advances the looper clock by 50 ms and also sleeps 50 ms of real time for
        // background threads; 200 ms makes four rounds.
        for (int waited = 0; waited < millis; waited += 50) {
            shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    private static void describe(View view, String indent) {
        // Returns before recursing, so a hidden view's whole subtree is left out.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // The id's resource entry name, or empty for a view without an id; only seek bars print
        // it.
        String name = view.getResources() != null && view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        // CheckBox extends TextView, so it has to be tested first; a text view with empty text
        // prints nothing, but its children are still visited.
        if (view instanceof CheckBox) {
            System.out.println(indent + "[" + (((CheckBox) view).isChecked() ? "x" : " ") + "] " + ((CheckBox) view).getText());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        } else if (view instanceof SeekBar) {
            // Prints for example "seekBarName: 100 / 200".
            System.out.println(indent + name + ": " + ((SeekBar) view).getProgress() + " / " + ((SeekBar) view).getMax());
        }
        // Children keep the same indent, so the outline is flat.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }

    private static void screenshot(View view, String file) throws IOException {
        // The bitmap takes the view's current size, and the PNG is written at quality 100.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
