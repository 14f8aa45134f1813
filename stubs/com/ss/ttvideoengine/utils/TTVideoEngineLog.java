// Stand-in for the maker's video engine's logger: lines go to android.util.Log while logging is on.
package com.ss.ttvideoengine.utils;

import android.util.Log;

public class TTVideoEngineLog {
    private static volatile boolean enabled;

    /** Turns logging on (any level other than 0) or off. */
    public static void turnOn(int level, int enable) {
        enabled = level != 0 && enable != 0;
    }

    public static void d(String tag, String message) {
        if (enabled) {
            Log.d(tag, message);
        }
    }
}
