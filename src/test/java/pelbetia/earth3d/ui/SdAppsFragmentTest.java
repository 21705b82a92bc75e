/*
 * Robolectric tests of SdAppsFragment against a local AppsServer stub. The earth3d.appsServer
 * property makes AppUtils.serverUrl swap each request's scheme, host and port for the stub's. Each
 * test opens the fragment in a bare FragmentActivity, then polls until the list or an image has
 * loaded, idling the main looper by hand between checks.
 */
package pelbetia.earth3d.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import pelbetia.earth3d.R;
import pelbetia.earth3d.stub.AppsServer;

@RunWith(RobolectricTestRunner.class)
public class SdAppsFragmentTest {
    private AppsServer server;
    private FragmentActivity activity;
    private SdAppsFragment fragment;

    @Before
    public void startServer() throws Exception {
        // Port 0 is passed, and the address actually in use is read back through url().
        server = new AppsServer(0);
        System.setProperty("earth3d.appsServer", server.url());
    }

    @After
    public void stopServer() {
        // With the property cleared, serverUrl returns URLs unchanged for later tests.
        System.clearProperty("earth3d.appsServer");
        server.stop();
    }

    private void open() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new SdAppsFragment();
        // commitNow attaches the fragment at once, so its views exist when the test continues.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 100 rounds of 50 ms of looper time plus 50 ms of real sleep, about 5 seconds of
        // wall time, before the final assertion fails.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    private RecyclerView list() {
        return fragment.rootView.findViewById(R.id.recycler_view);
    }

    private String title(int i) {
        return ((TextView) list().getChildAt(i).findViewById(R.id.text_view_title)).getText().toString();
    }

    @Test
    public void listsTheAuthorsAppsNotInstalledAndOpensTheirStorePage() throws Exception {
        PackageInfo installed = new PackageInfo();
        // One of the author's apps is marked installed, and the list is then expected to hold only
        // the two others.
        installed.packageName = "com.exampledev.solarwalk";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        open();
        waitFor(() -> list().getChildCount() == 2);
        assertEquals(2, list().getAdapter().getItemCount());
        assertEquals("Moon Phases 3D", title(0));
        assertEquals("Star Map Night", title(1));
        ImageView image = list().getChildAt(1).findViewById(R.id.image_view);
        // Images load after the rows, so a second wait is needed before clicking.
        waitFor(() -> image.getDrawable() != null);

        image.performClick();
        // The click must open the store page as a market link with that app's package name.
        assertEquals("market://details?id=com.exampledev.starmap",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void anAppListErrorIsReportedAndTheAuthorListShown() throws Exception {
        // A 500 from the app list is expected to make the fragment show the author list of three
        // entries instead.
        server.setAppListStatus(500);
        open();
        // Two rows are enough to read title(1), while the adapter is checked for all three.
        waitFor(() -> list().getChildCount() >= 2);
        assertEquals(3, list().getAdapter().getItemCount());
        assertEquals("Solar System Walk", title(1));
        assertTrue(ShadowLog.getLogsForTag("AppUtils").stream().anyMatch(l -> l.type == Log.ERROR));
        // The error path also logs the request URL, which contains the list path.
        assertTrue(ShadowLog.getLogsForTag("AppUtils").stream().anyMatch(l -> l.msg.contains("/sdapps/list/ExampleDev_")));
    }

    @Test
    public void aSocialButtonOpensItsLink() {
        open();
        ((android.view.ViewGroup) fragment.rootView.findViewById(R.id.social)).getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(fragment.socialLinks[1], intent.getDataString());
    }
}
