// Stand-in for the maker's system optimizer: the switch for sharing typefaces loaded from files (off).
package com.bytedance.sysoptimizer;

public class TypeFaceOptimizer {
    private static volatile boolean enabled;

    public static boolean getSwitch() {
        return enabled;
    }
}
