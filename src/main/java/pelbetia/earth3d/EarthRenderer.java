/*
 * Drives an OpenGL ES 2.0 scene of a sun, an earth with a separate atmosphere shell, and a moon,
 * all drawn from one shared sphere model. The constructor builds the bodies and their parent links
 * and loads persisted settings into AppSettings. onSurfaceCreated then loads textures into the
 * shared Lighting objects, places the earth and moon for the current date through updateSky, and
 * creates the picker. Each onDrawFrame updates the bodies and camera, then draws the starfield,
 * the background, the flare and the HUD, in that order. Touch, zoom, rotation and sensor callbacks
 * steer the camera; touches are ignored until a picker exists and one frame has been drawn.
 */
package pelbetia.earth3d;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.Surface;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import pelbetia.earth3d.astronomy.Almanac;
import pelbetia.earth3d.astronomy.Astronomy;
import pelbetia.earth3d.background.Background;
import pelbetia.earth3d.flare.FlareElement;
import pelbetia.earth3d.flare.LensFlare;
import pelbetia.earth3d.runtime.FrameTimer;
import pelbetia.earth3d.runtime.GlStates;
import pelbetia.earth3d.runtime.IntPairStore;
import pelbetia.earth3d.glow.FlareRenderer;
import pelbetia.earth3d.glow.Glow;
import pelbetia.earth3d.layer.Layer;
import pelbetia.earth3d.loader.ObjLoader;
import pelbetia.earth3d.material.Lighting;
import pelbetia.earth3d.material.Texture;
import pelbetia.earth3d.mesh.Color4;
import pelbetia.earth3d.mesh.Mesh;
import pelbetia.earth3d.mesh.Model;
import pelbetia.earth3d.mesh.RgbColor;
import pelbetia.earth3d.mesh.Rotation;
import pelbetia.earth3d.scene.Body;
import pelbetia.earth3d.scene.Camera;
import pelbetia.earth3d.scene.Light;
import pelbetia.earth3d.stars.Starfield;
import pelbetia.earth3d.ui.SettingsStore;
import pelbetia.earth3d.util.AngleConverter;
import pelbetia.earth3d.util.HudRenderer;
import pelbetia.earth3d.util.Picker;
import pelbetia.earth3d.util.resources.Resources;

public class EarthRenderer implements GLSurfaceView.Renderer
{
    /**
     * Used for system services, the settings store and every texture load.
     */
    private Context context;
    /**
     * Persisted key/value store, read in the constructor, onSurfaceCreated and updateSky, and
     * written by onTouch when the camera target changes.
     */
    private SettingsStore settings;

    // Model data

    private TextureLoader textureLoader;
    /**
     * The one sphere model behind the earth, atmosphere and sun meshes, and also passed to the
     * starfield.
     */
    private Model baseSphere;
    private Mesh earthMesh;
    private Mesh atmosphereMesh;
    private Mesh sunMesh;

    private Camera camera;
    /**
     * Stays null until the end of onSurfaceCreated and is cleared again by reset; onTouch does
     * nothing while it is null.
     */
    private Picker picker;
    private Light sunLight;

    private Starfield starfield;

    private Body sunBody;
    private Body earthBody;
    private Body atmosphereBody;
    private Body moonBody;

    /**
     * Pickable bodies, updated each frame; the sun is kept out of this list.
     */
    private List<Body> bodies = new ArrayList<>();
    /**
     * Next index that addBody hands out; clearBodies sets it back to 0.
     */
    private int bodyIndex = 0;
    private List<Light> lights = new ArrayList<>();
    /**
     * These Lighting objects are bound to meshes in the constructor and filled with textures and
     * parameters only in onSurfaceCreated, so the meshes see those values through the shared
     * objects.
     */
    private Lighting earthColour = new Lighting(0);
    private Lighting moonColour = new Lighting(0);
    private Lighting cloudColour = new Lighting(0);

    private Texture sunFlareTexture;

    private Background background;

    private FlareRenderer flareRenderer;
    private LensFlare lensFlare;

    private Glow glow;

    // frameReady is set once a frame has been drawn; displayRotation
    // chooses the axis mapping in the sensor callback

    private boolean frameReady = false;
    /**
     * Holds a Surface.ROTATION_* value read in onSurfaceChanged; 0 equals ROTATION_0 until then.
     */
    private int displayRotation = 0;

    /**
     * Builds the scene graph without GL calls; textures wait for onSurfaceCreated because they
     * need a GL context.
     */
    public EarthRenderer(Context context)
    {
        this.context = context;
        settings = new SettingsStore(context);
        // The gyro controls, before MainFragment.onResume registers the sensor at the stored rate.
        AppSettings.setSensitivity(settings.getInt("SensorDencity", 40));
        AppSettings.setInverseSensor(settings.getBoolean("InverseSensor", false));
        AppSettings.setEnergySafe(settings.getBoolean("EnergySafe", AppSettings.isEnergySafe()));
        textureLoader = new TextureLoader();
        baseSphere = ObjLoader.load(context, "obj/sphere.obj");
        earthMesh = new Mesh();
        sunMesh = new Mesh();
        atmosphereMesh = new Mesh();
        // The atmosphere goes on its own layer (-1), apart from the solid bodies on layer 2.
        Layer layerTransparent = new Layer(-1);
        Layer layerNormal = new Layer(2);

        earthMesh.setModel(baseSphere);
        atmosphereMesh.setModel(baseSphere);
        sunMesh.setModel(baseSphere);

        camera = new Camera();
        starfield = new Starfield(baseSphere, 250);
        bodies.clear();
        sunBody = new Body(sunMesh, new RgbColor(0.0f, 0.0f, 0.0f), 0.0f, 0.0f, 0.0f, 69.634f, -1, layerNormal);
        sunBody.setScale(1800, 2500, 3000);
        sunBody.setLayer(layerNormal);
        sunBody.setName("Sun");
        sunBody.setEmissive(true);
        earthBody = new Body(earthMesh, new RgbColor(0, 0, 0), 0.0f, 0.0f, 0.0f, 6.378f, 0, layerNormal);
        earthBody.setEmissive(false);
        // Earth is parented to the sun at distance 2500; the atmosphere and moon are parented to
        // earth below.
        earthBody.setParent(sunBody, 2500.0f, 0);
        earthBody.setLayer(layerNormal);
        earthBody.setRotationPeriod(27.374273f);
        earthBody.setTilt(29.708f);
        earthBody.setScale(125, 216, 400);
        earthBody.setName("Earth");
        atmosphereBody = new Body(atmosphereMesh, new RgbColor(0, 0, 0), 0.0f, 0.0f, 0.0f, 6.421f, -2, layerTransparent);
        atmosphereBody.setEmissive(false);
        // Distance 0 keeps the atmosphere shell centred on earth and moving with it.
        atmosphereBody.setParent(earthBody, 0.0f, 0);
        atmosphereBody.setLayer(layerTransparent);
        atmosphereBody.setPhase(0);
        atmosphereBody.setName("EarthAthmosphere");

        // Stored in AppSettings first, because both setParent below and updateSky read the
        // distance from there.
        AppSettings.setMoonDistance(settings.getFloat("moonDistance", 384.4f));
        // The moon is built on sunMesh, so sun and moon share one mesh and the lighting bound to
        // it in updateMeshLights.
        moonBody = new Body(sunMesh, new RgbColor(0, 0, 0), 0.0f, 0.0f, 0.0f, 1.7371f, 1, layerNormal);
        moonBody.setEmissive(false);
        moonBody.setParent(earthBody, AppSettings.getMoonDistance(), 5.14f);
        moonBody.setLayer(layerNormal);
        moonBody.setYaw(6.69f);
        moonBody.setRotationPeriod(-1.337952f);
        moonBody.setTilt(180.0f);
        moonBody.setName("Moon");
        moonBody.setScale(45, 60, 100);

        // The sun is not part of the pickable body list
        clearBodies(bodies);
        addBody(earthBody, bodies);
        addBody(atmosphereBody, bodies);
        addBody(moonBody, bodies);

        // A single white light placed at the sun's position; lights holds only this light.
        this.sunLight = new Light(sunBody.getPosition(), new RgbColor(1.0f, 1.0f, 1.0f));
        lights.clear();
        lights.add(sunLight);
        updateMeshLights();
        background = new Background(context);
        flareRenderer = new FlareRenderer(context);
        glow = new Glow();
        // The glow first takes the light colour; onSurfaceCreated later passes it the sun
        // position.
        glow.setLightSource(sunLight.getColour());
    }

    /**
     * @param bodies list of bodies to clear
     */

    private void clearBodies(List<Body> bodies)
    {
        // Reset together with the list, so the next addBody again starts at index 0.
        bodyIndex = 0;
        bodies.clear();
    }

    /**
     * @param body Body to add
     * @param list List of bodies to add to
     */

    private void addBody(Body body, List<Body> list)
    {
        // The index stays equal to the body's list position as long as every add goes through this
        // method after clearBodies.
        body.setIndex(bodyIndex);
        list.add(body);
        bodyIndex++;
    }

    /**
     * Moves the scene camera
     *
     * @param x X coordinate
     * @param y Y coordinate
     */
    private void moveCamera(float x, float y) {

        camera.move(x, y);
    }

    private WindowManager getWindowManager()
    {
        return (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
    }

    private void createLensFlare()
    {
        // Each flare texture is loaded clamp-to-edge, so sprite edges do not wrap.
        Texture sunGlowTexture = new Texture(textureLoader.load(context, R.raw.sunglow, GLES20.GL_CLAMP_TO_EDGE), 1);
        Texture lens5Texture = new Texture(textureLoader.load(context, R.raw.lens5, GLES20.GL_CLAMP_TO_EDGE), 1);
        Texture lens1Texture = new Texture(textureLoader.load(context, R.raw.lens1, GLES20.GL_CLAMP_TO_EDGE), 1);
        Texture lens4Texture = new Texture(textureLoader.load(context, R.raw.lens4, GLES20.GL_CLAMP_TO_EDGE), 1);
        // lens5 is reused with several sizes and tints. The lens4 element takes
        // AppSettings.getFlareColor() as it stands when this method runs.
        lensFlare = new LensFlare(
                context,
                0.25f,
                new FlareElement(sunGlowTexture, 1f, null),
                new FlareElement(lens5Texture, 0.25f, null),
                new FlareElement(lens5Texture, 0.15f, null),
                new FlareElement(lens5Texture, 0.1f, null),
                new FlareElement(lens1Texture, 0.25f, null),
                new FlareElement(lens5Texture, 0.1f, new RgbColor(0.5f, 0f, 0f)),
                new FlareElement(lens5Texture, 0.15f, new RgbColor(0f, 0.25f, 0f)),
                new FlareElement(lens5Texture, 0.25f, new RgbColor(0f, 0f, 0.25f)),
                new FlareElement(lens4Texture, 0.5f, AppSettings.getFlareColor()),
                new FlareElement(lens5Texture, 0.1f, new RgbColor(0f, 0f, 0.25f)),
                new FlareElement(lens5Texture, 0.1f, new RgbColor(0f, 0.25f, 0f)));
    }

    /**
     * Updates the material for each mesh
     */
    public void updateMeshLights()
    {
        // sunMesh receives moonColour because the moon is drawn with sunMesh.
        earthMesh.bindLighting(baseSphere, earthColour);
        sunMesh.bindLighting(baseSphere, moonColour);
        atmosphereMesh.bindLighting(baseSphere, cloudColour);
    }

    /**
     * Releases the resources held by the renderer.
     */
    public void onPause()
    {
        // Releases the background and the shared Resources; onSurfaceCreated calls background.load
        // again.
        background.release();
        Resources.release();
    }

    public void onZoom(float delta)
    {
        // Zoom deltas are dropped while zooming is disabled.
        if (AppSettings.isZoomEnabled()) {
            camera.zoom(delta);
        }
    }

    public void onTouch(float x, float y)
    {
        // frameReady turns true only after onDrawFrame completes, so touches before the first
        // frame, or after reset, are ignored.
        if (frameReady) {

            if (picker != null)
            {
                // The current target and this renderer are stored in AppSettings before picking.
                AppSettings.setSelectedBody(camera.getTarget());
                AppSettings.setRenderer(this);
                Body closest = picker.pick(camera, bodies, x, y);

                // The target changes only when a different body is hit; a miss or the same body
                // leaves the camera as it is.
                if (closest != null && !closest.equals(camera.getTarget())) {

                    // The rotation is taken from the camera toward the old target and is passed
                    // along with the new target.
                    Rotation rotation = camera.lookAt(camera.getPosition(), camera.getTarget().getPosition());
                    camera.setTarget(closest, rotation);
                    // Persists the index that applyCameraSettings restores.
                    settings.putInt("cameraTarget", camera.getTarget().getIndex());
                }
            }
        }
    }

    /**
     * Hold the last mapped values between events; a rotation that matches no case reuses them.
     */
    private float sensorX, sensorY;

    public void onSensorChanged(SensorEvent event)
    {
        // For any sensor other than the gyroscope, the X and Y axes are remapped per screen
        // rotation and 7.0 is subtracted from the resulting Y. With ROTATION_0, for example,
        // values[1] = 7.0 gives sensorY = 0.
        if (event.sensor.getType() != Sensor.TYPE_GYROSCOPE) {
            switch (displayRotation)
            {
                case Surface.ROTATION_0:
                    sensorX = event.values[0];
                    sensorY = event.values[1] - 7.0f;
                    break;
                case Surface.ROTATION_90:
                    sensorX = -event.values[1];
                    sensorY = event.values[0] - 7.0f;
                    break;
                case Surface.ROTATION_180:
                    sensorX = -event.values[0];
                    sensorY = -event.values[1] - 7.0f;
                    break;
                case Surface.ROTATION_270:
                    sensorX = event.values[1];
                    sensorY = -event.values[0] - 7.0f;
                    break;
            }
        } else {
            // The gyroscope axes are swapped relative to the other sensors
            switch (displayRotation)
            {
                case Surface.ROTATION_0:
                    sensorY = event.values[0];
                    sensorX = event.values[1];
                    break;
                case Surface.ROTATION_90:
                    sensorY = -event.values[1];
                    sensorX = event.values[0];
                    break;
                case Surface.ROTATION_180:
                    sensorY = -event.values[0];
                    sensorX = -event.values[1];
                    break;
                case Surface.ROTATION_270:
                    sensorY = event.values[1];
                    sensorX = -event.values[0];
                    break;
            }
        }

        // The camera moves on every event by the last mapped pair.
        moveCamera(sensorX, sensorY);
    }

    /**
     * May stay null until setLabel is called; it is passed to the HUD each frame.
     */
    private TextView label;
    public void setLabel(TextView label)
    {
        this.label = label;
    }

    private boolean sensorLocked = false;

    public Camera getCamera()
    {
        return camera;
    }

    public void setEarthDeclination(float declination)
    {
        // Both shells get the same yaw, so the atmosphere stays aligned with the surface.
        earthBody.setYaw(declination);
        atmosphereBody.setYaw(declination);
    }

    public void rotateCamera(float yaw, float pitch)
    {
        // Adding 4 makes a stored camera speed of 0 rotate at rate 4. Because of the frame-time
        // scaling, yaw 1 at 0.016 s per frame gives 4 × 1 × 0.016 = 0.064 per frame.
        int speed = AppSettings.getCameraSpeed() + 4;

        if (AppSettings.isRotationEnabled()) {

            camera.rotatePitch(speed * pitch * FrameTimer.getDeltaSeconds());
            camera.rotate(0, speed * yaw * FrameTimer.getDeltaSeconds(), 0);
        }
    }

    public Body getMoon()
    {
        return moonBody;
    }

    public void setEarthTilt(float rotation)
    {
        earthBody.setPitch(rotation);
        // The atmosphere copies the earth pitch after it is set, so both match.
        atmosphereBody.setPitch(earthBody.getPitch());
    }

    public Body getEarth()
    {
        return earthBody;
    }

    /**
     * Clearing the picker and frameReady blocks touches until onSurfaceCreated and the next frame
     * run. The GLES call needs the GL context current, so reset belongs on the renderer thread.
     */
    public void reset()
    {
        this.frameReady = false;
        this.picker = null;
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
    }

    public void applyCameraSettings() {

        AppSettings.setFixCamera(settings.getBoolean("fixCamera", false));
        // Needs the bodies list built by the constructor so the stored index can be resolved.
        camera.restoreTarget(settings.getInt("cameraTarget", 0), bodies, settings.getBoolean("fixCamera", false));
    }

    /**
     * Places earth, atmosphere and moon for the current date and time, and applies the user's
     * overrides.
     */
    public void updateSky()
    {
        Calendar now = Calendar.getInstance();

        // Current offset from GMT (hours)

        TimeZone timeZone = TimeZone.getDefault();
        // getRawOffset leaves out daylight saving; for UTC+2, 7,200,000 ms converts to 2 hours.
        int gmtHours = (int) TimeUnit.HOURS.convert(timeZone.getRawOffset(), TimeUnit.MILLISECONDS);

        int dayOfYear = now.get(Calendar.DAY_OF_YEAR);
        // At local 01:00 in UTC+2 this gives -1, which the check below turns into 23.
        int hours = now.get(Calendar.HOUR_OF_DAY) - gmtHours;

        if (hours < 0)
        {
            hours = 24 + hours;
        }

        int minutes = now.get(Calendar.MINUTE);
        Almanac almanac = new Almanac(now);
        almanac.update(now);
        double phi = Astronomy.solarDeclination(dayOfYear);
        // The sign is flipped for days 80 through 264 inclusive.
        float declination = (float) Math.toDegrees(phi) * ((dayOfYear >= 80 && dayOfYear <= 264) ? -1 : 1);
        // 15° per hour plus 0.25° per minute makes one turn per day, offset by 90°. At 12:30 this
        // is 180 + 7.5 + 90 = 277.5.
        float angle = AngleConverter.normalize((minutes * 0.25f) + (hours * 15.0f) + 90.0f);

        // Day of year and hour both scale by degrees-per-day, with the hour adding 1/24 of a day
        // each.
        float earthAngle = AngleConverter.normalize((AppSettings.getDegreesPerDay() * dayOfYear) + ((AppSettings.getDegreesPerDay() / 24.0f) * hours));
        earthBody.setHeading(angle);
        earthBody.setYaw(declination);
        earthBody.setPhase(earthAngle);
        earthBody.setRotationPeriod(27.374273f);
        earthBody.setTilt(150.0f);
        atmosphereBody.setYaw(declination);
        atmosphereBody.setHeading(angle);
        // Earth is updated before the atmosphere's phase is set; the atmosphere then takes the
        // same phase and is updated.
        earthBody.update();
        atmosphereBody.setPhase(earthAngle);
        atmosphereBody.update();
        AppSettings.setCurrentMoonPhase(settings.getBoolean("CurrentMoonPhase", false));
        // The almanac's moon day is truncated to a whole day before scaling.
        int currentDay = (int) almanac.getMoonDay();
        float moonAngle = currentDay * AppSettings.getMoonPhaseScale();
        almanac.reset();

        // Unless the current moon phase is requested, the stored moonDay (default 14) replaces the
        // almanac value.
        if (!AppSettings.isCurrentMoonPhase()) {

            AppSettings.setMoonDay(settings.getInt("moonDay", 14));
            moonAngle = AppSettings.getMoonDay() * AppSettings.getMoonPhaseScale();
        }

        // Offsets the moon by earthAngle − 180, normalized. With earthAngle 200, a moon angle of
        // 100 becomes 100 + 20 = 120.
        moonAngle = (float) AngleConverter.normalizeDouble(moonAngle + AngleConverter.normalize(earthAngle - 180.0f));
        moonBody.setPhase(AngleConverter.normalize(moonAngle));
        System.out.println("Moon angle:" + moonAngle);
        moonBody.setHeading(265.0f);
        moonBody.setRotationPeriod(-1.337952f);
        moonBody.setTilt(170.0f);
        moonBody.setDistance(AppSettings.getMoonDistance());

        // The current-position mode zeroes the pitch and pitch offsets of both shells. The other
        // mode derives pitch from rotation speed, sets tilt to 221, and takes the stored
        // declination, defaulting to the computed one.
        if (AppSettings.isEarthAtCurrentPosition())
        {
            setEarthDeclination(declination);
            earthBody.setPitch(0.0f);
            earthBody.pitchOffset = 0.0f;
            atmosphereBody.setPitch(earthBody.getPitch());
            atmosphereBody.pitchOffset = 0.0f;
        }
        else
        {
            earthBody.setPitch(AppSettings.getEarthRotationSpeed() * 0.3457627f);
            earthBody.setTilt(221);
            atmosphereBody.setPitch(earthBody.getPitch());
            setEarthDeclination(settings.getFloat("EarthDeclination", declination));
        }
    }

    /**
     * Updates the bodies and the camera, then draws the scene.
     */

    @Override
    public void onDrawFrame(GL10 gl)
    {
        GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_COLOR_BUFFER_BIT);
        // The delta is refreshed before body and camera updates read it.
        FrameTimer.updateDelta();

        for (Body model : bodies) {

            // Only bodies not already marked updated are updated; the sun is not in the list.
            if (!model.isUpdated()) {
                model.update();
            }
        }

        camera.update();
        // The position's red, green and blue fields are passed as the glow's camera coordinates.
        glow.setCameraPosition(camera.getPosition().red, camera.getPosition().green, camera.getPosition().blue);
        // The starfield is drawn with depth test and culling off, so it stays behind everything.
        // Both are switched back on before the bodies draw.
        GlStates.setDepthTestEnabled(false);
        GlStates.disableCullFace();
        starfield.draw(camera, baseSphere);
        GlStates.enableCullFace();
        GlStates.setDepthTestEnabled(true);
        background.draw(lights, bodies, camera);
        flareRenderer.render(glow, camera, lensFlare, bodies);
        HudRenderer.draw(label, bodies, camera, earthBody, glow);
        // Set only once the whole frame has drawn, which enables onTouch.
        this.frameReady = true;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height)
    {
        // The state set here repeats after every surface change, since the GL state may have been
        // recreated.
        GLES20.glViewport(0, 0, width, height);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glFrontFace(GLES20.GL_CCW);
        GLES20.glCullFace(GLES20.GL_BACK);
        GLES20.glEnable(GLES20.GL_CULL_FACE);
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);

        // Stores the surface size

        IntPairStore.setValues(width, height);

        // Read here so onSensorChanged maps axes for the current orientation.
        this.displayRotation = this.getWindowManager().getDefaultDisplay().getRotation();
        camera.setViewport(width, height);

        // Background and starfield projections are refitted to the camera's new viewport.
        background.resize(camera.getViewport(), camera);
        starfield.setProjection(camera.getViewport());
        FrameTimer.updateDelta();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config)
    {
        // Settings are copied into AppSettings before any loading; several defaults fall back to
        // the current AppSettings value.
        AppSettings.setRenderer(this);

        // Set controls

        AppSettings.setMoonDistance(settings.getFloat("moonDistance", 384.4f));
        AppSettings.setEarthRotationSpeed(settings.getFloat("EarthRotationSpeed", AppSettings.getEarthRotationSpeed()));
        AppSettings.setEarthAtCurrentPosition(settings.getBoolean("CurrentPositionEarth", AppSettings.isEarthAtCurrentPosition()));
        AppSettings.setCameraSpeed(settings.getInt("cameraSpeed", 0));
        AppSettings.setZoomEnabled(settings.getBoolean("enableZoom", true));
        AppSettings.setSunScale(settings.getInt("sunScale", 500));
        AppSettings.setFlareColor(settings.getString("flareColor", AppSettings.getFlareColor().toString()));
        AppSettings.setFlareEnabled(settings.getBoolean("enableFlare", true));
        AppSettings.getSkyRotation().setFromString(settings.getString("SkyRotation", AppSettings.getSkyRotation().toString()));
        AppSettings.getBrightnessContrast().setFromString(settings.getString("SkyBac", AppSettings.getBrightnessContrast().toString()));

        AppSettings.setCameraDistance(settings.getInt("cameraDistance", 1));
        applyCameraSettings();

        // Clear to black

        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        // Keeps touches blocked until the first frame after this recreation.
        frameReady = false;
        // Texture ids fill the Lighting objects already bound to the meshes, so the meshes use
        // them without another bind.
        earthColour.setTexture(textureLoader.load(context, R.raw.earth, GLES20.GL_CLAMP_TO_EDGE));
        earthColour.setEnabled(false);

        int cloudTex = textureLoader.load(context, R.raw.earth_clouds, GLES20.GL_CLAMP_TO_EDGE);
        int nightTex = textureLoader.load(context, R.raw.earth_nightmap_4k, GLES20.GL_CLAMP_TO_EDGE);

        earthColour.setSpecularTexture(textureLoader.load(context, R.raw.earth_specular_map, GLES20.GL_CLAMP_TO_EDGE));
        earthColour.setNormalTexture(textureLoader.load(context, R.raw.earth_normal4k, GLES20.GL_CLAMP_TO_EDGE));
        earthColour.setNightTexture(nightTex);
        earthColour.setAmbient(0.15f);
        earthColour.setSpecularStrength(0.55f);
        earthColour.setSpecularPower(30f);
        earthColour.setShininess(0.7f);
        earthColour.setEnabled(false);
        int moonTex = textureLoader.load(context, R.raw.moon_colour_map_tx, GLES20.GL_CLAMP_TO_EDGE);
        cloudColour.setTexture(cloudTex);
        cloudColour.setAmbient(0.2f);
        cloudColour.setNormalTexture(textureLoader.load(context, R.raw.earthcloudsnormal4k, GLES20.GL_CLAMP_TO_EDGE));
        cloudColour.setSpecularStrength(0.0f);
        cloudColour.setNormalStrength(1.0f);
        cloudColour.setSpecularPower(0.0f);
        // Cloud and moon materials get three per-channel scattering coefficients.
        cloudColour.setScattering(5.5e-6f, 13.0e-6f, 22.4e-6f);
        cloudColour.setEnabled(true);
        cloudColour.setAtmosphere(true);
        cloudColour.setShadowsEnabled(true);
        moonColour.setTexture(moonTex);
        moonColour.setNormalTexture(textureLoader.load(context, R.raw.moon_nm4k, GLES20.GL_CLAMP_TO_EDGE));
        moonColour.setSpecularTexture(moonTex);
        moonColour.setSpecularStrength(0.03f);
        moonColour.setAmbient(0.16f);
        moonColour.setSpecularPower(0.0f);
        moonColour.setEnabled(false);
        moonColour.setShadowsEnabled(true);
        moonColour.setScattering(22.5e-6f, 22.0e-6f, 18.4e-6f);
        moonColour.setAmbientColour(new Color4(0.0f));
        moonColour.setDiffuseColour(new Color4(0.316f, 0.214f, 0.252f, 1.0f));
        // The key is the body name plus the suffix, and the current value is the default.
        earthBody.getMaterial().setAmbient(settings.getFloat(earthBody.getName() + "ambient", earthBody.getMaterial().getAmbient().red));
        earthBody.getMaterial().setDiffuse(settings.getFloat(earthBody.getName() + "diffuse", earthBody.getMaterial().getDiffuse().red));
        moonBody.getMaterial().setAmbient(settings.getFloat(moonBody.getName() + "ambient", moonBody.getMaterial().getAmbient().red));
        moonBody.getMaterial().setDiffuse(settings.getFloat(moonBody.getName() + "diffuse", moonBody.getMaterial().getDiffuse().red));

        baseSphere.release();
        // The sun glow texture is loaded before flareRenderer.init and the lens flare are set up.
        sunFlareTexture = new Texture(textureLoader.load(context, R.raw.sun2, GLES20.GL_CLAMP_TO_EDGE), 1);
        glow.setTexture(sunFlareTexture, 1020.0f);
        flareRenderer.init();
        starfield.load(context, baseSphere, textureLoader.load(context, R.raw.milkyway, GLES20.GL_CLAMP_TO_EDGE));
        createLensFlare();
        background.load();
        // The bodies are placed for the current time before the first frame.
        updateSky();
        // The glow now follows the sun's position instead of the light colour given in the
        // constructor.
        glow.setLightSource(sunBody.getPosition());
        // Created last, so onTouch starts working only after all of the setup above.
        picker = new Picker(camera);
    }
}
