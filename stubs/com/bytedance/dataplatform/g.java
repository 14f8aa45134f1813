// Stand-in for the maker's client A/B-test library: its debug switch.
package com.bytedance.dataplatform;

public class g {
    static volatile boolean debug;

    public static void a(boolean value) {
        debug = value;
    }
}
