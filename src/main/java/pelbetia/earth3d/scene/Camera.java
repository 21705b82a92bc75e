package pelbetia.earth3d.scene;

import android.opengl.Matrix;

import java.util.List;

import pelbetia.earth3d.AppSettings;
import pelbetia.earth3d.mesh.RgbColor;
import pelbetia.earth3d.mesh.Rotation;
import pelbetia.earth3d.util.AngleConverter;

/**
 * Circles a target body. The orbit holds the elevation (x) and azimuth (y), in degrees, of the
 * camera seen from the target; the sensor adds its own offsets to both.
 */
public class Camera {
    public static final float FIELD_OF_VIEW = 20.0f;
    private static final float START_ELEVATION = 10.0f;

    private Body target;
    private final RgbColor position = new RgbColor(0, 0, 0);
    private final Rotation orbit = new Rotation(START_ELEVATION, 0, 0);
    private float distance = 100.0f;
    private float extraDistance;
    private float sensorX, sensorY;
    private final int[] viewport = {0, 0, 1, 1};
    private final float[] projection = new float[16];
    private final float[] view = new float[16];

    public Camera() {
        Matrix.setIdentityM(view, 0);
        setViewport(1, 1);
    }

    public Body getTarget() {
        return target;
    }

    /**
     * Makes the body the target, seen from the direction that the rotation gives (as lookAt
     * returns it, sensor offsets included); a new target starts at its starting distance.
     */
    public void setTarget(Body target, Rotation direction) {
        if (target != this.target) {
            distance = target.getScale()[1];
        }
        this.target = target;
        orbit.x = direction.x - sensorY;
        orbit.y = direction.y - sensorX;
        update();
    }

    /**
     * The target is the body at the stored index, or the current target, else the first body, when
     * the index is out of range. A fixed camera keeps its direction; otherwise it starts over.
     */
    public void restoreTarget(int index, List<Body> bodies, boolean fixed) {
        if (index >= 0 && index < bodies.size()) {
            target = bodies.get(index);
        } else if (target == null && !bodies.isEmpty()) {
            target = bodies.get(0);
        }
        if (!fixed) {
            orbit.x = START_ELEVATION;
            orbit.y = 0;
        }
        if (target != null) {
            distance = target.getScale()[1];
        }
        extraDistance = AppSettings.getCameraDistance();
    }

    /**
     * The direction from the centre to the eye, as orbit angles.
     */
    public Rotation lookAt(RgbColor eye, RgbColor centre) {
        float dx = eye.red - centre.red, dy = eye.green - centre.green, dz = eye.blue - centre.blue;
        float length = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
        return new Rotation((float) Math.toDegrees(Math.asin(dy / length)), (float) Math.toDegrees(Math.atan2(dx, dz)), 0);
    }

    /**
     * Sensor reading: tilts the view by the reading times a tenth of the sensitivity, in degrees,
     * the other way round when the sensor is inverse; a fixed camera ignores it.
     */
    public void move(float x, float y) {
        if (AppSettings.isFixCamera()) {
            return;
        }
        float factor = AppSettings.getSensitivity() / 10.0f * (AppSettings.isInverseSensor() ? -1 : 1);
        sensorX = x * factor;
        sensorY = y * factor;
    }

    /**
     * Adds x to the elevation and y to the azimuth; there is no roll, so z is not used.
     */
    public void rotate(float x, float y, float z) {
        orbit.x = Math.max(-89, Math.min(89, orbit.x + x));
        orbit.y = AngleConverter.normalize(orbit.y + y);
    }

    /**
     * Turns the camera up or down about the target.
     */
    public void rotatePitch(float angle) {
        rotate(angle, 0, 0);
    }

    /**
     * A positive delta comes closer, within the target's nearest and farthest distance.
     */
    public void zoom(float delta) {
        float[] range = target.getScale();
        distance = Math.max(range[0], Math.min(range[2], distance / (1 + delta)));
    }

    /**
     * Distance added to the target's, from the camera distance setting.
     */
    public void setDistance(float extraDistance) {
        this.extraDistance = extraDistance;
    }

    public void update() {
        if (target == null) {
            return;
        }
        double elevation = Math.toRadians(Math.max(-89, Math.min(89, orbit.x + sensorY)));
        double azimuth = Math.toRadians(orbit.y + sensorX);
        float range = distance + extraDistance;
        RgbColor centre = target.getPosition();
        position.red = centre.red + (float) (range * Math.cos(elevation) * Math.sin(azimuth));
        position.green = centre.green + (float) (range * Math.sin(elevation));
        position.blue = centre.blue + (float) (range * Math.cos(elevation) * Math.cos(azimuth));
        Matrix.setLookAtM(view, 0, position.red, position.green, position.blue, centre.red, centre.green, centre.blue, 0, 1, 0);
    }

    public RgbColor getPosition() {
        return position;
    }

    public void setViewport(int width, int height) {
        viewport[2] = width;
        viewport[3] = height;
        Matrix.perspectiveM(projection, 0, FIELD_OF_VIEW, (float) width / height, 1.0f, 20000.0f);
    }

    public int[] getViewport() {
        return viewport;
    }

    public float[] getViewMatrix() {
        return view;
    }

    public float[] getProjectionMatrix() {
        return projection;
    }
}
