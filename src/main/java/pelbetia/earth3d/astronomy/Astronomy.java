package pelbetia.earth3d.astronomy;

public class Astronomy {
    /**
     * The Sun's declination in radians for a day of the year (1 = 1 January), from the cosine
     * approximation -23.44 degrees * cos(360 / 365 * (day + 10)).
     */
    public static double solarDeclination(int dayOfYear) {
        return Math.toRadians(-23.44) * Math.cos(Math.toRadians(360.0 / 365.0 * (dayOfYear + 10)));
    }
}
