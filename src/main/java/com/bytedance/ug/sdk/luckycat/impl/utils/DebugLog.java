package com.bytedance.ug.sdk.luckycat.impl.utils;

import com.bytedance.ug.sdk.luckycat.common.LuckyCatLogger;

/**
 * Debug-only traces of the reward pages: written only while the log level lets debug through.
 */
public final class DebugLog {
    private DebugLog() {
    }

    public static void log(String tag, String msg) {
        LuckyCatLogger.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        LuckyCatLogger.d(tag, msg);
    }
}
