/*
 * Robolectric tests of the settings pages. Each test shows one fragment in a bare
 * FragmentActivity, works its bars, boxes and tabs, then checks AppSettings, the settings prefs
 * and the live renderer. Before each test a renderer is built and taken through surface setup and
 * one frame, so the pages act on a running scene, with the Earth at its current position.
 */
package pelbetia.earth3d.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pelbetia.earth3d.AppSettings;
import pelbetia.earth3d.EarthRenderer;
import pelbetia.earth3d.R;
import pelbetia.earth3d.mesh.RgbColor;

@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest {
    private FragmentActivity activity;
    private SharedPreferences prefs;
    private EarthRenderer renderer;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // This is the prefs file the pages are expected to write.
        prefs = activity.getSharedPreferences("settings", 0);
        // With current position on, the declination bar starts disabled.
        AppSettings.setEarthAtCurrentPosition(true);
        renderer = new EarthRenderer(activity);
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 1080, 1920);
        renderer.onDrawFrame(null);
    }

    private View show(Fragment fragment) {
        // commitNow creates the view at once, so getView is not null when it is returned.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    @Test
    public void earthTabSetsPositionAndDeclinationAndMoonTabShowsTheMoon() {
        EarthAndMoonFragment fragment = new EarthAndMoonFragment();
        View root = show(fragment);
        fragment.refreshTarget();
        CheckBox currentPosition = root.findViewById(R.id.erathPositionCheckBox);
        SeekBar declination = root.findViewById(R.id.declinationSeekBar);
        assertFalse(declination.isEnabled());

        // The click turns the box off, which enables the declination and Earth speed bars and
        // stores false under CurrentPositionEarth.
        currentPosition.performClick();
        assertTrue(declination.isEnabled() && root.findViewById(R.id.earthSpeedSeekBar).isEnabled());
        assertFalse(prefs.getBoolean("CurrentPositionEarth", true));
        // The bar is expected to map progress 4690 to a declination of 23.45, set on the live
        // Earth and stored as a float.
        declination.setProgress(4690);
        assertEquals(23.45f, renderer.getEarth().getDeclination(), 0.001f);
        assertEquals(23.45f, prefs.getFloat("EarthDeclination", 0), 0.001f);

        // The second tab makes the Moon the camera target, stored as 2, and shows the phase bar.
        root.findViewById(R.id.title2).performClick();
        assertSame(renderer.getMoon(), AppSettings.getCameraTarget());
        assertEquals(2, prefs.getInt("cameraTarget", -1));
        assertNotNull(root.findViewById(R.id.moonPhaseSeekBar));
    }

    @Test
    public void moonPhaseBarSetsTheIconAndTheLockedPromptStopsSpinningWithoutAnAd() {
        EarthAndMoonFragment fragment = new EarthAndMoonFragment();
        View root = show(fragment);
        // The Moon is selected before refreshTarget so that the Moon panel is built.
        AppSettings.setSelectedBody(renderer.getMoon());
        fragment.refreshTarget();
        ((SeekBar) root.findViewById(R.id.moonPhaseSeekBar)).setProgress(0);
        assertEquals(R.drawable.ic_moon_new_0, shadowOf(root.findViewById(R.id.moonPhaseView).getBackground()).getCreatedFromResId());
        assertEquals(0, prefs.getInt("moonDay", -1));
        // The current-phase box sets the moon phase only, and the distance bar counts tenths.
        CheckBox currentPhase = root.findViewById(R.id.moonCurrentPhaseCheckBox);
        currentPhase.setChecked(true);
        // setChecked(true) followed by a click toggles the box off, and the Earth's
        // current-position flag stays on.
        currentPhase.performClick();
        assertTrue(AppSettings.isEarthAtCurrentPosition());
        ((SeekBar) root.findViewById(R.id.distanceSeekBar)).setProgress(1845);
        assertEquals(384.5f, AppSettings.getMoonDistance(), 0);

        // Locking the phase and refreshing replaces the phase bar with an animated unlock icon.
        AppSettings.setMoonPhaseLocked(true);
        fragment.refreshTarget();
        assertNull(root.findViewById(R.id.moonPhaseSeekBar));
        View icon = root.findViewById(R.id.unlockImageView);
        assertNotNull(icon.getAnimation());
        // Clicking the icon with no ad loaded has to stop its animation.
        icon.performClick();
        shadowOf(getMainLooper()).idle();
        // cancel() clears the start time that startAnimation set.
        assertEquals(Long.MIN_VALUE, icon.getAnimation().getStartTime());
    }

    @Test
    public void skyBarsAndResetAndFlarePresetAreStoredAndReadBack() {
        View root = show(new MilkyAndSunFragment());
        SeekBar x = root.findViewById(R.id.xSeekBar);
        // Progress 90 becomes the sky's x angle, and the rotation is stored as comma-separated x,
        // y, z text.
        x.setProgress(90);
        ((SeekBar) root.findViewById(R.id.brightSeekBar)).setProgress(150);
        assertEquals(90, AppSettings.getSkyRotation().x, 0);
        assertEquals("90.0,0.0,0.0", prefs.getString("SkyRotation", null));
        // Reset puts the x bar and the stored rotation back to zero and the brightness-contrast y
        // back to 1.
        root.findViewById(R.id.reset).performClick();
        assertEquals(0, x.getProgress());
        assertEquals(1, AppSettings.getBrightnessContrast().y, 0);
        assertEquals("0.0,0.0,0.0", prefs.getString("SkyRotation", null));

        root.findViewById(R.id.title2).performClick();
        ((LinearLayout) root.findViewById(R.id.images)).getChildAt(3).performClick();
        assertEquals(1.0f, AppSettings.getFlareColor().blue, 0);
        assertEquals(178, ((SeekBar) root.findViewById(R.id.GSeekBar)).getProgress());
        // The colour is zeroed, then a new page is opened, to check that the preset is read back
        // from prefs.
        AppSettings.setFlareColor(new RgbColor(0, 0, 0));
        show(new MilkyAndSunFragment());
        assertEquals(0.698f, AppSettings.getFlareColor().green, 0.001f);
    }

    @Test
    public void cameraAndGyroControlsAreStoredAndTabsSwapPanels() {
        View root = show(new CamAndGyroFragment());
        ((SeekBar) root.findViewById(R.id.touchSeekBar)).setProgress(5);
        root.findViewById(R.id.zoomCheckBox).performClick();
        assertEquals(5, prefs.getInt("cameraSpeed", 0));
        assertFalse(prefs.getBoolean("enableZoom", true));
        assertFalse(AppSettings.isZoomEnabled());
        // The distance bar moves the camera at once.
        ((SeekBar) root.findViewById(R.id.distanceSeekBar)).setProgress(150);
        renderer.getCamera().update();
        RgbColor eye = renderer.getCamera().getPosition(), centre = renderer.getCamera().getTarget().getPosition();
        // The expected distance is the target's y scale plus the bar's 150, within 0.05.
        assertEquals(renderer.getCamera().getTarget().getScale()[1] + 150, Math.sqrt(Math.pow(eye.red - centre.red, 2)
                + Math.pow(eye.green - centre.green, 2) + Math.pow(eye.blue - centre.blue, 2)), 0.05);

        // The gyro tab replaces the camera panel, so touchSeekBar is gone.
        root.findViewById(R.id.title2).performClick();
        assertNull(root.findViewById(R.id.touchSeekBar));
        SeekBar sensitivity = root.findViewById(R.id.sensSeekBar);
        sensitivity.setProgress(70);
        // setProgress does not end tracking, so the listener's stop callback is invoked directly.
        shadowOf(sensitivity).getOnSeekBarChangeListener().onStopTrackingTouch(sensitivity);
        assertEquals(70, prefs.getInt("SensorDencity", 0));

        // Back on the first tab, the camera panel is rebuilt showing the stored speed 5.
        root.findViewById(R.id.title).performClick();
        assertEquals(5, ((SeekBar) root.findViewById(R.id.touchSeekBar)).getProgress());

        // After a restart the stored gyro settings are in use before the gyro tab opens.
        prefs.edit().putInt("SensorDencity", 15).putBoolean("InverseSensor", true).putBoolean("EnergySafe", true).commit();
        // Building a renderer alone is expected to load the gyro settings into AppSettings.
        new EarthRenderer(activity);
        assertEquals(15, AppSettings.getSensitivity());
        assertTrue(AppSettings.isInverseSensor() && AppSettings.isEnergySafe());
    }
}
