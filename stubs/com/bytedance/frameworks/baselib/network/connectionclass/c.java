// Stand-in for the maker's network stack: the measured connection quality (no measuring here: always UNKNOWN).
package com.bytedance.frameworks.baselib.network.connectionclass;

public class c {
    public enum Quality { UNKNOWN, POOR, MODERATE, GOOD, EXCELLENT }

    private static final c INSTANCE = new c();

    public static c b() {
        return INSTANCE;
    }

    public Quality c() {
        return Quality.UNKNOWN;
    }
}
