/*
 * Holds two ints in static fields shared across the process. setValues replaces both together, and
 * the getters read them back, both 0 until first set.
 */
package pelbetia.earth3d.runtime;

public class IntPairStore {
    private static int firstValue;
    private static int secondValue;

    public static int getSecondValue() {
        return secondValue;
    }

    public static void setValues(int firstValue, int secondValue) {
        IntPairStore.firstValue = firstValue;
        IntPairStore.secondValue = secondValue;
    }

    public static int getFirstValue() {
        return firstValue;
    }
}
