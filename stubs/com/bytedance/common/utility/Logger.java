// Stand-in for the maker's utility library: log output through android.util.Log, above a level.
package com.bytedance.common.utility;

import android.util.Log;

public class Logger {
    private static int level = Log.WARN;

    public static void setLogLevel(int value) { level = value; }

    public static int getLogLevel() { return level; }

    public static boolean debug() { return level <= Log.DEBUG; }

    public static void v(String tag, String msg) { if (level <= Log.VERBOSE) Log.v(tag, String.valueOf(msg)); }

    public static void d(String tag, String msg) { if (level <= Log.DEBUG) Log.d(tag, String.valueOf(msg)); }

    public static void i(String tag, String msg) { if (level <= Log.INFO) Log.i(tag, String.valueOf(msg)); }

    public static void w(String tag, String msg) { if (level <= Log.WARN) Log.w(tag, String.valueOf(msg)); }

    public static void e(String tag, String msg) { if (level <= Log.ERROR) Log.e(tag, String.valueOf(msg)); }

    public static void e(String tag, String msg, Throwable t) { if (level <= Log.ERROR) Log.e(tag, String.valueOf(msg), t); }

    public static void error(String tag, String msg, Throwable t) { e(tag, msg, t); }

    /** Throws in debug builds, else logs. */
    public static void throwException(Throwable t) {
        if (debug()) {
            throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
        }
        Log.e("Logger", "exception", t);
    }
}
