package com.bytedance.apm;

import com.bytedance.apm.config.d;

/**
 * The performance monitor's entry, started with its config. The monitor is a plain stand-in that
 * collects and sends nothing; it keeps the config it was started with.
 */
public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    private volatile d config;

    public static a_2 a() {
        return INSTANCE;
    }

    public void a(d config) {
        this.config = config;
    }
}
