// Stand-in for the maker's hybrid (web) page monitor (nothing is measured or sent here): its entry point.
package com.bytedance.android.monitor;

import android.app.Application;

public class HybridMonitor {
    private static final HybridMonitor INSTANCE = new HybridMonitor();

    public static HybridMonitor getInstance() { return INSTANCE; }

    public void init(Application application) {}
}
