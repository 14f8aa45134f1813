package com.ss.android.application.app.core.util.slardar.alog;

/** Writes the app's logs to the on-device log files. */
public interface AlogLogger {
    void debug(String tag, String message);

    void info(String tag, String message);

    void warn(String tag, String message);

    void error(String tag, String message);

    /** Writes out what was held back. */
    void flush();
}
