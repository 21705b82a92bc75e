/*
 * Robolectric tests for EarthRenderer. Before each test a renderer is taken through surface
 * creation, a 1080 by 1920 surface change and one frame, with zoom on and the camera free. The
 * tests cover the clock-driven Earth spin, the declination, the stored Moon day, picking a body by
 * tap, the accelerometer moving the camera, zoom waiting for its setting, and Almanac's Moon age.
 * Settings live in static AppSettings and in the settings prefs, so each test sets the values it
 * relies on. The default time zone is restored after every test.
 */
package pelbetia.earth3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.opengl.Matrix;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.Calendar;
import java.util.TimeZone;

import pelbetia.earth3d.astronomy.Almanac;
import pelbetia.earth3d.mesh.RgbColor;
import pelbetia.earth3d.mesh.Rotation;
import pelbetia.earth3d.scene.Body;
import pelbetia.earth3d.scene.Camera;

@RunWith(RobolectricTestRunner.class)
public class EarthRendererTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * This is the prefs file named settings in private mode, which the test reads to check what
     * the renderer stored.
     */
    private final SharedPreferences prefs = context.getSharedPreferences("settings", 0);
    /**
     * The zone is saved before any test changes it, so restoreZone can put it back.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private EarthRenderer renderer;

    @Before
    public void start() {
        AppSettings.setZoomEnabled(true);
        AppSettings.setFixCamera(false);
        renderer = new EarthRenderer(context);
        // The GL10 and EGLConfig arguments are passed as null.
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 1080, 1920);
        renderer.onDrawFrame(null);
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void updateSkyTurnsTheEarthByTheClockAndTheMoonByTheStoredDay() {
        // This is the stored day the Moon's angle is checked against below.
        prefs.edit().putInt("moonDay", 7).apply();
        // GMT+5 makes local and GMT hours differ, so the check shows that the heading follows GMT.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:00"));
        Calendar before, after;
        // The loop repeats until the minute is the same before and after updateSky, so the heading
        // expected from before matches the time updateSky used.
        do {
            before = Calendar.getInstance();
            renderer.updateSky();
            after = Calendar.getInstance();
        } while (before.get(Calendar.MINUTE) != after.get(Calendar.MINUTE));
        renderer.onDrawFrame(null);
        Calendar gmt = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        gmt.setTimeInMillis(before.getTimeInMillis());
        // 15 degrees an hour and a quarter a minute from GMT, plus 90; the texture offset is 150.
        float heading = (gmt.get(Calendar.HOUR_OF_DAY) * 15 + gmt.get(Calendar.MINUTE) * 0.25f + 90) % 360;
        Body earth = renderer.getEarth();
        assertEquals((heading + 150) % 360, Math.toDegrees(earth.getRotation().y) % 360, 0.01);
        int day = before.get(Calendar.DAY_OF_YEAR);
        // For day 172, -23.44·cos(360/365·182) is about +23.44. Since 172 lies between 80 and 264,
        // the expected Earth declination is its negation, about -23.44.
        double declination = -23.44 * Math.cos(Math.toRadians(360.0 / 365 * (day + 10)));
        assertEquals(day >= 80 && day <= 264 ? -declination : declination, earth.getDeclination(), 0.01);
        // The Moon's z angle is measured from the Earth's z less 180. Adding 720 before % 360
        // brings negatives down to -720 into range.
        float moonFromEarth = renderer.getMoon().getRotation().z - (earth.getRotation().z - 180);
        // Day 7 of a 29.530588-day month is 7·360/29.530588, about 85.33 degrees.
        assertEquals(7 * 360 / 29.530588, (moonFromEarth + 720) % 360, 0.01);
    }

    @Test
    public void tapOnTheMoonOrEarthMakesItTheTargetAndTapOnEmptySkyChangesNothing() {
        Camera camera = renderer.getCamera();
        Body earth = renderer.getEarth(), moon = renderer.getMoon();
        // The phone is tilted, so the sensor adds its offsets to the camera's orbit.
        AppSettings.setSensitivity(80);
        // Sensitivity 80 without inversion, and gravity along y, give the tilt whose offsets the
        // orbit picks up.
        AppSettings.setInverseSensor(false);
        renderer.onSensorChanged(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{0, 9.81f, 0}).build());
        // Look at the Earth from the side away from the Moon, a little above the line, so that the
        // Moon shows beside the Earth.
        Rotation away = camera.lookAt(earth.getPosition(), moon.getPosition());
        camera.setTarget(earth, new Rotation(away.x + 6, away.y, 0));
        renderer.onDrawFrame(null);

        Rotation view = camera.lookAt(camera.getPosition(), earth.getPosition());
        // A tap at (1, 1), by the corner, is expected to hit nothing. The target stays the Earth
        // and nothing is written to prefs.
        renderer.onTouch(1, 1);
        renderer.onDrawFrame(null);
        assertSame(earth, AppSettings.getCameraTarget());
        assertFalse(prefs.contains("cameraTarget"));
        // The view direction is unchanged, so the missed tap did not move the camera.
        assertEquals(view.x, camera.lookAt(camera.getPosition(), earth.getPosition()).x, 0.01);

        float[] point = screenPoint(camera, moon.getPosition());
        renderer.onTouch(point[0], point[1]);
        renderer.onDrawFrame(null);
        assertSame(moon, AppSettings.getCameraTarget());
        // The Moon is saved as 2, and further down the Earth is saved as 0.
        assertEquals(2, prefs.getInt("cameraTarget", -1));
        Rotation kept = camera.lookAt(camera.getPosition(), moon.getPosition());
        // The camera keeps its viewing angles when the target switches to the Moon.
        assertEquals(view.x, kept.x, 0.01);
        assertEquals(view.y, kept.y, 0.01);

        // From beside the Moon, the ray to the Earth meets the atmosphere around it first, but the
        // Earth is what the tap picks.
        away = camera.lookAt(moon.getPosition(), earth.getPosition());
        camera.setTarget(moon, new Rotation(away.x + 6, away.y, 0));
        renderer.onDrawFrame(null);
        point = screenPoint(camera, earth.getPosition());
        renderer.onTouch(point[0], point[1]);
        assertSame(earth, AppSettings.getCameraTarget());
        assertEquals(0, prefs.getInt("cameraTarget", -1));
    }

    @Test
    public void sensorMovesTheCameraAndZoomWaitsForItsSetting() {
        Camera camera = renderer.getCamera();
        // The values are copied so that the comparison uses the position from before the sensor
        // event.
        RgbColor start = copy(camera.getPosition());
        renderer.onSensorChanged(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{3, 9, 0}).build());
        // update applies the sensor's change to the position before it is read.
        camera.update();
        assertNotEquals(start.red, camera.getPosition().red, 0.01);

        RgbColor moved = copy(camera.getPosition());
        AppSettings.setZoomEnabled(false);
        // With zoom off, a zoom of 0.5 must leave the position exactly as it was, compared through
        // toString.
        renderer.onZoom(0.5f);
        camera.update();
        assertEquals(moved.toString(), camera.getPosition().toString());
        AppSettings.setZoomEnabled(true);
        // With zoom on, the same 0.5 has to bring the camera closer to its target.
        renderer.onZoom(0.5f);
        camera.update();
        assertTrue(distance(camera.getPosition(), camera.getTarget().getPosition()) < distance(moved, camera.getTarget().getPosition()));
    }

    @Test
    public void almanacGivesTheMoonsAge() {
        Calendar date = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        date.set(2024, Calendar.JANUARY, 11, 11, 57);
        double age = new Almanac(date).getMoonDay();
        // The first instant is expected to be within a day of a new Moon, so the age may wrap:
        // below 1, or above the month less 1.
        assertTrue(age < 1 || age > Almanac.SYNODIC_MONTH - 1);
        date.set(2024, Calendar.JANUARY, 25, 17, 54);
        assertEquals(14.8, new Almanac(date).getMoonDay(), 1.0);
    }

    /**
     * Projects a world point to pixels with the same view-projection product that Picker inverts.
     * y is flipped to grow downward, and the result is measured from the viewport's corner.
     */
    private static float[] screenPoint(Camera camera, RgbColor position) {
        float[] viewProjection = new float[16], clip = new float[4];
        Matrix.multiplyMM(viewProjection, 0, camera.getProjectionMatrix(), 0, camera.getViewMatrix(), 0);
        Matrix.multiplyMV(clip, 0, viewProjection, 0, new float[]{position.red, position.green, position.blue, 1}, 0);
        int[] viewport = camera.getViewport();
        return new float[]{(clip[0] / clip[3] + 1) / 2 * viewport[2], (1 - clip[1] / clip[3]) / 2 * viewport[3]};
    }

    /**
     * Returns a fresh RgbColor holding the same three values.
     */
    private static RgbColor copy(RgbColor c) {
        return new RgbColor(c.red, c.green, c.blue);
    }

    /**
     * Euclidean distance in scene units, without the HUD's factor of 1000.
     */
    private static float distance(RgbColor a, RgbColor b) {
        return (float) Math.sqrt(Math.pow(a.red - b.red, 2) + Math.pow(a.green - b.green, 2) + Math.pow(a.blue - b.blue, 2));
    }
}
