package pelbetia.earth3d.glow;

import pelbetia.earth3d.AppSettings;
import pelbetia.earth3d.material.Texture;
import pelbetia.earth3d.mesh.RgbColor;

/**
 * The Sun's glow: a sprite at the light source whose size shrinks with the camera's distance and
 * grows with the sun scale setting (at the default, 500, it has the size given to setTexture).
 */
public class Glow {
    private RgbColor lightSource = new RgbColor(0, 0, 0);
    private final float[] cameraPosition = new float[3];
    private Texture texture;
    private float size;

    public void setLightSource(RgbColor lightSource) {
        this.lightSource = lightSource;
    }

    public RgbColor getLightSource() {
        return lightSource;
    }

    public void setCameraPosition(float x, float y, float z) {
        cameraPosition[0] = x;
        cameraPosition[1] = y;
        cameraPosition[2] = z;
    }

    public void setTexture(Texture texture, float size) {
        this.texture = texture;
        this.size = size;
    }

    public Texture getTexture() {
        return texture;
    }

    public float getDistance() {
        float dx = lightSource.red - cameraPosition[0], dy = lightSource.green - cameraPosition[1], dz = lightSource.blue - cameraPosition[2];
        return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    /**
     * The sprite's size as a share of the screen height.
     */
    public float getApparentSize() {
        return size * (AppSettings.getSunScale() / 500.0f) / Math.max(getDistance(), 1.0f);
    }
}
