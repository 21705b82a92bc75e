package pelbetia.earth3d.mesh;

/**
 * Three floats: a colour, or a position in the scene. The string form is "red,green,blue".
 */
public class RgbColor {
    public float red;
    public float green;
    public float blue;

    public RgbColor(float red, float green, float blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public static RgbColor fromString(String value) {
        String[] parts = value.split(",");
        return new RgbColor(Float.parseFloat(parts[0]), Float.parseFloat(parts[1]), Float.parseFloat(parts[2]));
    }

    @Override
    public String toString() {
        return red + "," + green + "," + blue;
    }
}
