/*
 * Each method checks one shared level and then forwards to android.util.Log; the long-named
 * methods do nothing but call d, i or e. The level is volatile, so a setLogLevel call on one
 * thread is seen by the next log call on any other thread.
 */
package com.bytedance.ug.sdk.luckycat.common;

import android.util.Log;

/**
 * The reward pages' log. Messages below the level (android.util.Log's priorities, INFO until
 * setLogLevel lowers it) are dropped.
 */
public final class LuckyCatLogger {
    private static final String TAG = "LuckyCat";
    private static volatile int logLevel = Log.INFO;

    private LuckyCatLogger() {
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static boolean isDebug() {
        // With the default INFO (4) this is false, since DEBUG is 3; setLogLevel(Log.DEBUG) or
        // VERBOSE makes it true.
        return logLevel <= Log.DEBUG;
    }

    public static void d(String tag, String msg) {
        if (isDebug()) {
            // String.valueOf turns a null message into the text "null" before it reaches Log.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (logLevel <= Log.INFO) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void log(String tag, String msg) {
        i(tag, msg);
    }

    public static void logMessage(String msg) {
        i(TAG, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        if (logLevel <= Log.ERROR) {
            Log.e(tag, String.valueOf(msg), t);
        }
    }

    public static void error(String tag, String msg, Throwable t) {
        e(tag, msg, t);
    }

    public static void logError(String tag, String msg, Throwable t) {
        e(tag, msg, t);
    }
}
