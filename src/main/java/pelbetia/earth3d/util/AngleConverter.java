/*
 * Static angle helpers: wrap degrees into one turn and convert radians to degrees.
 */
package pelbetia.earth3d.util;

public class AngleConverter {
    /**
     * Brings an angle in degrees into [0, 360).
     */
    public static float normalize(float degrees) {
        return (float) normalizeDouble(degrees);
    }

    public static double normalizeDouble(double degrees) {
        // Java's % keeps the dividend's sign, so -30 stays -30 and then becomes 330, while 725
        // gives 5.
        double result = degrees % 360.0;
        return result < 0 ? result + 360.0 : result;
    }

    public static double toDegrees(double radians) {
        return Math.toDegrees(radians);
    }
}
