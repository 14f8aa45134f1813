package com.ss.android.application.app.core.util.slardar.alog;

/** One log call held back until the log files are ready: its level ("d", "i" ...), tag and text. */
public class LogEntry {
    public String level;
    public String tag;
    public String message;
}
