// Stand-in for the maker's step counter SDK, a device sensor that is not rebuilt here: it reports
// no step sensor, so no count ever arrives and the count stays 0.
package com.bytedance.ug.sdk.step.counter;

public class StepCounter {
    private static volatile StepListener listener;

    public static boolean isSupported() {
        return false;
    }

    public static void register(StepListener stepListener) {
        listener = stepListener;
    }

    public static void stop() {
        listener = null;
    }

    public static int getStepCount() {
        return 0;
    }
}
