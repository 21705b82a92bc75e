/*
 * Keeps one global per-frame time step: each updateDelta call stores the seconds since the
 * previous call, and getDeltaSeconds returns that stored value.
 */
package pelbetia.earth3d.runtime;

public class FrameTimer {
    private static long lastTimeMillis;
    private static float deltaSeconds;

    public static long nowMillis() {
        return System.currentTimeMillis();
    }

    public static float getDeltaSeconds() {
        return deltaSeconds;
    }
    public static void updateDelta() {
        // The millisecond gap is divided by 1000, so 16 ms gives 0.016. Before the first call
        // lastTimeMillis is 0, so the first delta covers the whole epoch time.
        FrameTimer.deltaSeconds = (nowMillis() - lastTimeMillis) / 1000f;
        lastTimeMillis = nowMillis();
    }
}
