package com.bytedance.apm;

import android.util.Pair;

/**
 * A named performance monitor: started and stopped, updated with its config, and asked for what
 * it has collected.
 */
public abstract class AbstractMonitor {
    public final String name;
    public volatile boolean started;

    public AbstractMonitor(String name) {
        this.name = name;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public abstract Pair<String, String> getInfo();

    public abstract void updateConfig(ConfigListener listener);
}
