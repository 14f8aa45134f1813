/*
 * Implements AlogLogger by writing to ALog once AlogManager.initialized is set and queueing calls
 * before that. Queued calls are kept in order with their level, tag and message. flush replays
 * them through the matching ALog method and empties the queue. enqueue and flush share the
 * instance lock, so no entry is added while a replay is running.
 */
package com.ss.android.application.app.core.util.slardar.alog;

import com.bytedance.i18n.di.ServiceBinding;
import com.ss.android.agilelogger.ALog;

import java.util.ArrayList;
import java.util.List;

// Buffers log calls until ALog is initialized.
@ServiceBinding(value = AlogLogger.class)
public class BufferedAlogLogger implements AlogLogger {
    /**
     * Kept in arrival order, and emptied only by flush.
     */
    public List<LogEntry> pendingEntries = new ArrayList<>();

    @Override
    public synchronized void flush() {
        // Replays in arrival order. "v" is handled even though this class never queues it, and
        // entries with any other level are skipped.
        for (int i = 0; i < this.pendingEntries.size(); i++) {
            LogEntry logEntry = this.pendingEntries.get(i);
            if ("v".equals(logEntry.level)) {
                ALog.v(logEntry.tag, logEntry.message);
            } else if ("d".equals(logEntry.level)) {
                ALog.d(logEntry.tag, logEntry.message);
            } else if ("i".equals(logEntry.level)) {
                ALog.i(logEntry.tag, logEntry.message);
            } else if ("w".equals(logEntry.level)) {
                ALog.w(logEntry.tag, logEntry.message);
            } else if ("e".equals(logEntry.level)) {
                ALog.e(logEntry.tag, logEntry.message);
            }
        }
        // Clearing after the loop means a second flush does not write the same entries again.
        this.pendingEntries.clear();
    }

    @Override
    public void debug(String tag, String message) {
        // Each level method checks the flag on every call, so calls switch to direct writes as
        // soon as AlogManager sets it.
        if (AlogManager.initialized) {
            ALog.d(tag, message);
        } else {
            enqueue("d", tag, message);
        }
    }

    @Override
    public void info(String tag, String message) {
        if (AlogManager.initialized) {
            ALog.i(tag, message);
        } else {
            enqueue("i", tag, message);
        }
    }

    @Override
    public void warn(String tag, String message) {
        if (AlogManager.initialized) {
            ALog.w(tag, message);
        } else {
            enqueue("w", tag, message);
        }
    }

    @Override
    public void error(String tag, String message) {
        if (AlogManager.initialized) {
            ALog.e(tag, message);
        } else {
            enqueue("e", tag, message);
        }
    }

    private synchronized void enqueue(String level, String tag, String message) {
        LogEntry logEntry = new LogEntry();
        logEntry.level = level;
        logEntry.tag = tag;
        logEntry.message = message;
        this.pendingEntries.add(logEntry);
    }
}
