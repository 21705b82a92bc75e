package pelbetia.earth3d.flare;

import pelbetia.earth3d.material.Texture;
import pelbetia.earth3d.mesh.RgbColor;

/**
 * One sprite of the lens flare: its texture, its size as a share of the screen height, and its
 * colour (null draws it white).
 */
public class FlareElement {
    private final Texture texture;
    private final float size;
    private final RgbColor colour;

    public FlareElement(Texture texture, float size, RgbColor colour) {
        this.texture = texture;
        this.size = size;
        this.colour = colour;
    }

    public Texture getTexture() {
        return texture;
    }

    public float getSize() {
        return size;
    }

    public RgbColor getColour() {
        return colour;
    }
}
