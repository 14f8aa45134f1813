package com.bytedance.apm;

/**
 * The performance monitor's debug config, which a debug build sets before the monitor starts.
 */
public class c_2 {
    private static volatile String debugConfig;

    public static void a(String config) {
        debugConfig = config;
    }
}
