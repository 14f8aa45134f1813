/*
 * Groups a static logging switch and info, debug and error hooks in a nested class that callers
 * reach without an instance.
 */
package com.ss.android.common.util;

public class LogConfig {

    /**
     * Logging hooks; all of them are no-ops.
     */
    public static class LogPrinter {
        public static boolean logEnabled;

        public static void logInfo(final String log) {
        }

        public static void logDebug(final String log) {
        }

        public static void logError(final String log) {
        }

    }
}
