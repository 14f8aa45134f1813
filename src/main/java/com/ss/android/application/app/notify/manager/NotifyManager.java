package com.ss.android.application.app.notify.manager;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Keeps the state of the push notifications shown in this process: when the last one was shown,
 * since when the screen has been on (from the
 * process start), and which ones the user has read.
 */
public class NotifyManager {
    private static final NotifyManager INSTANCE = new NotifyManager();

    private volatile long lastShowTime;
    private volatile long screenOnTime = System.currentTimeMillis();
    private final Set<Integer> readIds = new LinkedHashSet<>();

    public static NotifyManager getInstance() {
        return INSTANCE;
    }

    public long getLastShowTime() {
        return lastShowTime;
    }

    public void setLastShowTime(long time) {
        lastShowTime = time;
    }

    public long getScreenOnTime() {
        return screenOnTime;
    }

    public synchronized void markRead(int id) {
        readIds.add(id);
    }
}
