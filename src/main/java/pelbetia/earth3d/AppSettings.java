/*
 * Keeps the app's settings as static fields that any page or scene code reads and writes directly,
 * plus a static handle on the renderer so settings code can reach the live camera. setRenderer
 * must run before getCameraTarget or setSelectedBody, which call through the renderer and throw a
 * NullPointerException while it is unset. The flare colour, sky rotation and brightness/contrast
 * objects are final and handed out by reference, so every holder of one sees later changes made
 * through that same object.
 */
package pelbetia.earth3d;

import pelbetia.earth3d.mesh.RgbColor;
import pelbetia.earth3d.mesh.Rotation;
import pelbetia.earth3d.scene.Body;
import pelbetia.earth3d.scene.Camera;

/**
 * The settings that the pages and the scene share, in memory; the pages store them in
 * SettingsStore, and the renderer loads them from there when its surface is created.
 */
public class AppSettings {
    /**
     * One full turn per mean year of 365.25 days, about 0.9856 degrees per day.
     */
    private static final float DEGREES_PER_DAY = 360.0f / 365.25f;
    /**
     * One full turn per synodic month of 29.530588 days, about 12.19 degrees per day; the month
     * length agrees with Almanac.SYNODIC_MONTH to six decimals.
     */
    private static final float MOON_PHASE_SCALE = 360.0f / 29.530588f;

    /**
     * Null until setRenderer runs; getScene returns whatever is stored, null included.
     */
    private static EarthRenderer renderer;
    private static float moonDistance = 384.4f;
    private static float earthRotationSpeed = 1.0f;
    private static boolean earthAtCurrentPosition = true;
    /**
     * Fields without an initializer start at Java's defaults: false here and for fixCamera,
     * inverseSensor and energySafe, and 0 for cameraSpeed.
     */
    private static boolean currentMoonPhase;
    private static int moonDay = 14;
    private static int cameraSpeed;
    private static float cameraDistance = 1.0f;
    private static boolean zoomEnabled = true;
    private static boolean fixCamera;
    private static float sunScale = 500.0f;
    /**
     * Starts as red 1, green 0.2, blue 0; both setFlareColor overloads change its channels, never
     * the reference.
     */
    private static final RgbColor flareColor = new RgbColor(1.0f, 0.2f, 0.0f);
    private static boolean flareEnabled = true;
    private static boolean flareLocked = true;
    private static boolean moonPhaseLocked = true;
    /**
     * Final like flareColor, so getSkyRotation and getBrightnessContrast return the same object on
     * every call; neither has a setter.
     */
    private static final Rotation skyRotation = new Rotation(0, 0, 0);
    private static final Rotation brightnessContrast = new Rotation(0, 1, 1);
    /**
     * setSensitivity, like every setter here, stores its argument without any range check.
     */
    private static int sensitivity = 40;
    private static boolean inverseSensor;
    private static boolean energySafe;

    public static void setRenderer(EarthRenderer renderer) {
        AppSettings.renderer = renderer;
    }

    public static EarthRenderer getScene() {
        return renderer;
    }

    /**
     * The camera's current target.
     */
    public static Body getCameraTarget() {
        // Returns null when the camera has no target, the case setSelectedBody checks for.
        return renderer.getCamera().getTarget();
    }

    /**
     * Makes the body the camera's target, seen from where the camera stands now.
     */
    public static void setSelectedBody(Body body) {
        Camera camera = renderer.getCamera();
        // With no current target the new one gets a zero rotation; otherwise lookAt runs from the
        // camera's position toward the old target's position, so it has to be evaluated before
        // setTarget replaces that target.
        camera.setTarget(body, camera.getTarget() == null ? new Rotation(0, 0, 0)
                : camera.lookAt(camera.getPosition(), camera.getTarget().getPosition()));
    }

    public static float getDegreesPerDay() {
        return DEGREES_PER_DAY;
    }

    public static float getMoonPhaseScale() {
        return MOON_PHASE_SCALE;
    }

    public static void setMoonDistance(float moonDistance) {
        AppSettings.moonDistance = moonDistance;
    }

    public static float getMoonDistance() {
        return moonDistance;
    }

    public static void setEarthRotationSpeed(float earthRotationSpeed) {
        AppSettings.earthRotationSpeed = earthRotationSpeed;
    }

    public static float getEarthRotationSpeed() {
        return earthRotationSpeed;
    }

    public static void setEarthAtCurrentPosition(boolean earthAtCurrentPosition) {
        AppSettings.earthAtCurrentPosition = earthAtCurrentPosition;
    }

    public static boolean isEarthAtCurrentPosition() {
        return earthAtCurrentPosition;
    }

    public static void setCurrentMoonPhase(boolean currentMoonPhase) {
        AppSettings.currentMoonPhase = currentMoonPhase;
    }

    public static boolean isCurrentMoonPhase() {
        return currentMoonPhase;
    }

    public static void setMoonDay(int moonDay) {
        AppSettings.moonDay = moonDay;
    }

    public static int getMoonDay() {
        return moonDay;
    }

    public static void setCameraSpeed(int cameraSpeed) {
        AppSettings.cameraSpeed = cameraSpeed;
    }

    public static int getCameraSpeed() {
        return cameraSpeed;
    }

    public static void setCameraDistance(float cameraDistance) {
        AppSettings.cameraDistance = cameraDistance;
    }

    public static float getCameraDistance() {
        return cameraDistance;
    }

    public static void setZoomEnabled(boolean zoomEnabled) {
        AppSettings.zoomEnabled = zoomEnabled;
    }

    public static boolean isZoomEnabled() {
        return zoomEnabled;
    }

    public static void setFixCamera(boolean fixCamera) {
        AppSettings.fixCamera = fixCamera;
    }

    public static boolean isFixCamera() {
        return fixCamera;
    }

    /**
     * Dragging turns the camera unless the camera is fixed.
     */
    public static boolean isRotationEnabled() {
        return !fixCamera;
    }

    public static void setSunScale(float sunScale) {
        AppSettings.sunScale = sunScale;
    }

    public static float getSunScale() {
        return sunScale;
    }

    /**
     * The flare colour is one object for the app's lifetime, so that the lens flare, which holds
     * it, shows every change; the setters copy into it.
     */
    public static RgbColor getFlareColor() {
        return flareColor;
    }

    public static void setFlareColor(RgbColor colour) {
        flareColor.red = colour.red;
        flareColor.green = colour.green;
        flareColor.blue = colour.blue;
    }

    public static void setFlareColor(String colour) {
        // The parsed RgbColor is only read; its channels land in the shared flareColor and the
        // parsed object itself is dropped.
        setFlareColor(RgbColor.fromString(colour));
    }

    public static void setFlareEnabled(boolean flareEnabled) {
        AppSettings.flareEnabled = flareEnabled;
    }

    public static boolean isFlareEnabled() {
        return flareEnabled;
    }

    public static void setFlareLocked(boolean flareLocked) {
        AppSettings.flareLocked = flareLocked;
    }

    public static boolean isFlareLocked() {
        return flareLocked;
    }

    public static void setMoonPhaseLocked(boolean moonPhaseLocked) {
        AppSettings.moonPhaseLocked = moonPhaseLocked;
    }

    public static boolean isMoonPhaseLocked() {
        return moonPhaseLocked;
    }

    /**
     * Turns of the star sky about x, y and z, in degrees.
     */
    public static Rotation getSkyRotation() {
        return skyRotation;
    }

    /**
     * The star sky's brightness (y) and contrast (z); 1 leaves the texture as it is.
     */
    public static Rotation getBrightnessContrast() {
        return brightnessContrast;
    }

    public static void setSensitivity(int sensitivity) {
        AppSettings.sensitivity = sensitivity;
    }

    public static int getSensitivity() {
        return sensitivity;
    }

    public static void setInverseSensor(boolean inverseSensor) {
        AppSettings.inverseSensor = inverseSensor;
    }

    public static boolean isInverseSensor() {
        return inverseSensor;
    }

    public static void setEnergySafe(boolean energySafe) {
        AppSettings.energySafe = energySafe;
    }

    public static boolean isEnergySafe() {
        return energySafe;
    }
}
