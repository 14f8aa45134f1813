// Stand-in for the maker's crash monitor (no crash is collected or sent here): its entry point.
package com.bytedance.crash;

import android.app.Application;
import android.content.Context;

public class Npth {
    static final ConfigManager CONFIG = new ConfigManager();
    private static Application application;
    private static ICommonParams params;

    public static void setApplication(Application app) { application = app; }

    public static ConfigManager getConfigManager() { return CONFIG; }

    public static void init(Context context, ICommonParams commonParams, boolean javaCrash, boolean nativeCrash, boolean anr) {
        params = commonParams;
    }

    /** Where the app's own log files are, to attach to reports. */
    public static void enableALogCollector(String logDir, Runnable flush, Object config) {
    }
}
