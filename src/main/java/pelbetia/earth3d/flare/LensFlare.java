package pelbetia.earth3d.flare;

import android.content.Context;

/**
 * Sprites spread evenly along the line from the Sun's screen point through the screen centre to
 * the opposite side, each scaled by the flare's scale.
 */
public class LensFlare {
    private final float scale;
    private final FlareElement[] elements;

    public LensFlare(Context context, float scale, FlareElement... elements) {
        this.scale = scale;
        this.elements = elements;
    }

    public float getScale() {
        return scale;
    }

    public FlareElement[] getElements() {
        return elements;
    }
}
