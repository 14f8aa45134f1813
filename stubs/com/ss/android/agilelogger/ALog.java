// Stand-in for the maker's logger: lines at or above the level go to android.util.Log (no log files).
package com.ss.android.agilelogger;

import android.util.Log;

public class ALog {
    public static volatile a_2 sConfig;
    private static volatile int level = Log.INFO;
    private static volatile boolean debug;

    public static boolean init(a_2 config) {
        sConfig = config;
        return config != null;
    }

    public static void changeLevel(int value) { level = value; }

    public static void setDebug(boolean value) { debug = value; }

    public static void setsPackageClassName(String name) {}

    public static void flush() {}

    public static void forceLogSharding() {}

    public static void v(String tag, String msg) { if (level <= Log.VERBOSE) Log.v(tag, String.valueOf(msg)); }

    public static void d(String tag, String msg) { if (level <= Log.DEBUG) Log.d(tag, String.valueOf(msg)); }

    public static void i(String tag, String msg) { if (level <= Log.INFO) Log.i(tag, String.valueOf(msg)); }

    public static void w(String tag, String msg) { if (level <= Log.WARN) Log.w(tag, String.valueOf(msg)); }

    public static void e(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }
}
