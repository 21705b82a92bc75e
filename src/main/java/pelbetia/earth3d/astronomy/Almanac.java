package pelbetia.earth3d.astronomy;

import java.util.Calendar;

/**
 * The Moon's age in days for a date: 0 at new moon, about 14.8 at full moon, counted from the new
 * moon of 6 January 2000, 18:14 UTC, in mean synodic months.
 */
public class Almanac {
    public static final double SYNODIC_MONTH = 29.530588853;
    private static final long NEW_MOON_MILLIS = 947182440000L;

    private double moonDay;

    public Almanac(Calendar date) {
        update(date);
    }

    public void update(Calendar date) {
        double days = (date.getTimeInMillis() - NEW_MOON_MILLIS) / 86400000.0;
        moonDay = ((days % SYNODIC_MONTH) + SYNODIC_MONTH) % SYNODIC_MONTH;
    }

    public double getMoonDay() {
        return moonDay;
    }

    public void reset() {
        moonDay = 0;
    }
}
