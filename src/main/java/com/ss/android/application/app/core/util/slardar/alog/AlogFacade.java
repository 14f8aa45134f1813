/*
 * Static logging entry points that forward each call unchanged to one AlogLogger. That logger is
 * looked up from ClassRegistry once, when the class loads. flush lets AlogManager drain whatever
 * the logger held back before ALog was ready.
 */
package com.ss.android.application.app.core.util.slardar.alog;

import com.bytedance.i18n.di.ClassRegistry;

public class AlogFacade {
    /**
     * Resolved during static initialization and shared by every caller.
     */
    public static AlogLogger delegate = ClassRegistry.getService(AlogLogger.class, 61, 2);

    public static void debug(String tag, String message) {
        delegate.debug(tag, message);
    }

    public static void info(String tag, String message) {
        delegate.info(tag, message);
    }

    public static void warn(String tag, String message) {
        delegate.warn(tag, message);
    }

    public static void error(String tag, String message) {
        delegate.error(tag, message);
    }

    public static void flush() {
        delegate.flush();
    }
}
