/*
 * Three public floats that callers change in place; fromString builds a zero rotation and fills it
 * through setFromString, and toString writes back the comma form that setFromString reads.
 */
package pelbetia.earth3d.mesh;

/**
 * Three angles or values about x, y and z. The string form is "x,y,z".
 */
public class Rotation {
    public float x;
    public float y;
    public float z;

    public Rotation(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static Rotation fromString(String value) {
        Rotation rotation = new Rotation(0, 0, 0);
        rotation.setFromString(value);
        return rotation;
    }

    /**
     * Parts after the third are ignored; fewer than three parts, or a part that is not a number,
     * throws.
     */
    public void setFromString(String value) {
        String[] parts = value.split(",");
        x = Float.parseFloat(parts[0]);
        y = Float.parseFloat(parts[1]);
        z = Float.parseFloat(parts[2]);
    }

    @Override
    public String toString() {
        return x + "," + y + "," + z;
    }
}
