package pelbetia.earth3d.scene;

import android.opengl.Matrix;

import pelbetia.earth3d.layer.Layer;
import pelbetia.earth3d.material.Lighting;
import pelbetia.earth3d.mesh.Mesh;
import pelbetia.earth3d.mesh.RgbColor;
import pelbetia.earth3d.mesh.Rotation;
import pelbetia.earth3d.runtime.FrameTimer;
import pelbetia.earth3d.util.AngleConverter;

/**
 * A sphere in the scene. A body with a parent circles it at the given distance: the phase is the
 * angle along the orbit, and the inclination tilts the orbit out of the parent's plane. Angles are
 * in degrees: heading and tilt turn the body about its own axis, yaw leans that axis, and pitch is
 * a spin rate in degrees per second that pitchOffset accumulates.
 */
public class Body {
    private final Mesh mesh;
    private final RgbColor position;
    private final float radius;
    private final float[] scale = {1, 1, 1};
    private final float[] modelMatrix = new float[16];
    private final Rotation rotation = new Rotation(0, 0, 0);
    private Layer layer;
    private float layerOpacity = 1.0f;
    private String name = "";
    private boolean emissive;
    private Body parent;
    private float distance;
    private float inclination;
    private float phase;
    private float heading;
    private float yaw;
    private float pitch;
    private float tilt;
    private float rotationPeriod;
    private int index;
    private boolean updated;

    public float pitchOffset;

    /**
     * @param position starting position, also where a body without parent stays
     * @param yaw      starting yaw, pitch and heading follow
     * @param id       not used; the scene numbers bodies with
     *                 setIndex
     */
    public Body(Mesh mesh, RgbColor position, float yaw, float pitch, float heading, float radius, int id, Layer layer) {
        this.mesh = mesh;
        this.position = position;
        this.yaw = yaw;
        this.pitch = pitch;
        this.heading = heading;
        this.radius = radius;
        this.layer = layer;
    }

    public void update() {
        if (parent != null) {
            double angle = Math.toRadians(phase);
            double inclined = Math.toRadians(inclination);
            RgbColor centre = parent.getPosition();
            position.red = centre.red + (float) (distance * Math.cos(angle));
            position.green = centre.green + (float) (distance * Math.sin(angle) * Math.sin(inclined));
            position.blue = centre.blue - (float) (distance * Math.sin(angle) * Math.cos(inclined));
        }
        pitchOffset = AngleConverter.normalize(pitchOffset + pitch * FrameTimer.getDeltaSeconds());
        float spin = heading + tilt + pitchOffset;
        Matrix.setIdentityM(modelMatrix, 0);
        Matrix.translateM(modelMatrix, 0, position.red, position.green, position.blue);
        Matrix.rotateM(modelMatrix, 0, yaw, 0, 0, 1);
        Matrix.rotateM(modelMatrix, 0, spin, 0, 1, 0);
        Matrix.scaleM(modelMatrix, 0, radius, radius, radius);
        rotation.x = yaw;
        rotation.y = (float) Math.toRadians(spin);
        rotation.z = phase;
        updated = true;
    }

    public boolean isUpdated() {
        return updated;
    }

    public void setUpdated(boolean updated) {
        this.updated = updated;
    }

    /**
     * Camera distances for this body as target: nearest, starting and farthest.
     */
    public void setScale(float near, float start, float far) {
        scale[0] = near;
        scale[1] = start;
        scale[2] = far;
    }

    public float[] getScale() {
        return scale;
    }

    public void setParent(Body parent, float distance, float inclination) {
        this.parent = parent;
        this.distance = distance;
        this.inclination = inclination;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public float getDistance() {
        return distance;
    }

    public void setPhase(float phase) {
        this.phase = phase;
    }

    public void setHeading(float heading) {
        this.heading = heading;
    }

    public void setYaw(float yaw) {
        this.yaw = yaw;
    }

    /**
     * The yaw, which the scene sets to the Earth's declination.
     */
    public float getDeclination() {
        return yaw;
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
    }

    public float getPitch() {
        return pitch;
    }

    public void setTilt(float tilt) {
        this.tilt = tilt;
    }

    public void setRotationPeriod(float rotationPeriod) {
        this.rotationPeriod = rotationPeriod;
    }

    /**
     * x: yaw in degrees, y: turn about the own axis in radians, z: orbital phase in degrees.
     */
    public Rotation getRotation() {
        return rotation;
    }

    public void setLayer(Layer layer) {
        this.layer = layer;
    }

    public Layer getLayer() {
        return layer;
    }

    public void setLayerOpacity(float layerOpacity) {
        this.layerOpacity = layerOpacity;
    }

    public float getLayerOpacity() {
        return layerOpacity;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setEmissive(boolean emissive) {
        this.emissive = emissive;
    }

    public boolean isEmissive() {
        return emissive;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public RgbColor getPosition() {
        return position;
    }

    public float getRadius() {
        return radius;
    }

    public float[] getModelMatrix() {
        return modelMatrix;
    }

    public Mesh getMesh() {
        return mesh;
    }

    public Lighting getMaterial() {
        return mesh.getLighting();
    }
}
