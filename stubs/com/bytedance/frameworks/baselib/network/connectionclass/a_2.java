// Stand-in for the maker's network stack: the measured bandwidth (no measuring here: -1).
package com.bytedance.frameworks.baselib.network.connectionclass;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    public static a_2 a() {
        return INSTANCE;
    }

    /** The bandwidth in kbit/s, or -1 when unknown. */
    public double c() {
        return -1;
    }
}
