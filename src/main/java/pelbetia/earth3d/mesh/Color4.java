/*
 * Holds four public, mutable channels; fromString needs at least four comma-separated numbers,
 * throws with fewer, ignores any extra, and reads back what toString writes, such as
 * "1.0,0.5,0.0,1.0".
 */
package pelbetia.earth3d.mesh;

/**
 * A colour with alpha. The string form is "red,green,blue,alpha".
 */
public class Color4 {
    public float red;
    public float green;
    public float blue;
    public float alpha;

    /**
     * A grey of the given value, opaque.
     */
    public Color4(float value) {
        this(value, value, value, 1.0f);
    }

    public Color4(float red, float green, float blue, float alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    public static Color4 fromString(String value) {
        // Float.parseFloat trims surrounding spaces, so "1, 0.5, 0, 1" also parses.
        String[] parts = value.split(",");
        return new Color4(Float.parseFloat(parts[0]), Float.parseFloat(parts[1]), Float.parseFloat(parts[2]),
                Float.parseFloat(parts[3]));
    }

    @Override
    public String toString() {
        return red + "," + green + "," + blue + "," + alpha;
    }
}
