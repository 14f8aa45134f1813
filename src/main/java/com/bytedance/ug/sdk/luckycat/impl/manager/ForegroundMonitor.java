package com.bytedance.ug.sdk.luckycat.impl.manager;

/**
 * Whether the app is in the foreground, as ActivityTracker sees it.
 */
public class ForegroundMonitor {
    private static final ForegroundMonitor INSTANCE = new ForegroundMonitor();

    public static ForegroundMonitor getInstance() {
        return INSTANCE;
    }

    public boolean isForeground() {
        return ActivityTracker.getInstance().isForeground();
    }
}
