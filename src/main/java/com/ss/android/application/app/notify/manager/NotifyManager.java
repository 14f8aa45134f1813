package com.ss.android.application.app.notify.manager;

import com.bytedance.news.common.settings.SettingsManager;
import com.ss.android.application.app.notify.model.PushRecord;
import com.ss.android.application.app.settings.IPushLocalSettings;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Keeps the state of the push notifications shown in this process: when the last one was shown,
 * since when the screen has been on (from the
 * process start), and which ones the user has read.
 */
public class NotifyManager {
    private static final NotifyManager INSTANCE = new NotifyManager();
    /** The least time between two shows, in milliseconds. */
    public static long minInterval = 60 * 1000L;

    private volatile long lastShowTime;
    private volatile long screenOnTime = System.currentTimeMillis();
    private final Set<Integer> readIds = new LinkedHashSet<>();
    private volatile boolean showingNotify;

    public static NotifyManager getInstance() {
        return INSTANCE;
    }

    public long getLastShowTime() {
        return lastShowTime;
    }

    public void setLastShowTime(long time) {
        lastShowTime = time;
    }

    /** Records a show (or, with -1, none) and whether a show is now pending. */
    public void updateShowTime(long time, boolean showing) {
        lastShowTime = time;
        showingNotify = showing;
    }

    public boolean isShowingNotify() {
        return showingNotify;
    }

    public boolean isNotifyEnabled() {
        return localSettings().getNotifyEnabled();
    }

    /** The push last kept for a later show, or null. */
    public PushRecord getCurrentRecord() {
        return localSettings().getMessageModelWrapper();
    }

    /** The current push's show delay in seconds; 0 when there is none. */
    public long getShowDelay() {
        PushRecord record = getCurrentRecord();
        return record == null || record.model == null ? 0 : record.model.delayShowInterval;
    }

    private static IPushLocalSettings localSettings() {
        return SettingsManager.obtain(IPushLocalSettings.class);
    }

    public long getScreenOnTime() {
        return screenOnTime;
    }

    public synchronized void markRead(int id) {
        readIds.add(id);
    }
}
