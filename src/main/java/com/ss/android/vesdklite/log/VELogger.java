/*
 * Filters log calls by the bit mask in logLevel and passes the ones that survive to LELogcat.Log.
 * Each call carries the matching level byte and a tag made of tagPrefix plus the caller's tag.
 */
package com.ss.android.vesdklite.log;

public class VELogger {
    public static String tagPrefix = "VESDK-";
    public static String monitorTag = "monitorInfo";

    // 日志级别位掩码：1、2、4、8 各对应一个级别，默认全部开启
    public static byte logLevel = 15;

    /**
     * Worked check: logLevel 6 (binary 0110) passes warn (2) and this monitor level (4), but drops
     * debug (1) and error (8).
     */
    public static void logMonitor(String tag, String msg) {
        if ((logLevel & 4) != 0) {
            LELogcat.Log((byte) 4, tagPrefix + tag, msg);
        }
    }

    public static void logError(String tag, String msg) {
        if ((logLevel & 8) != 0) {
            LELogcat.Log((byte) 8, tagPrefix + tag, msg);
        }
    }

    public static void logWarn(String tag, String msg) {
        if ((logLevel & 2) != 0) {
            LELogcat.Log((byte) 2, tagPrefix + tag, msg);
        }
    }

    public static void logDebug(String tag, String msg) {
        if ((logLevel & 1) != 0) {
            LELogcat.Log((byte) 1, tagPrefix + tag, msg);
        }
    }

    /**
     * Uses the same debug bit as logDebug. For a class named Foo, the tag becomes "VESDK-Foo".
     */
    public static void logWithClassTag(Class<?> clazz, String msg) {
        if ((logLevel & 1) != 0) {
            LELogcat.Log((byte) 1, tagPrefix + clazz.getSimpleName(), msg);
        }
    }

}
