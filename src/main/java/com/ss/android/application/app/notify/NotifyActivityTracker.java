package com.ss.android.application.app.notify;

import android.app.NotificationManager;
import android.content.Context;

import com.bytedance.i18n.sdk.context.AppContextHolder;

/**
 * Where the app's notifications are shown from.
 */
public final class NotifyActivityTracker {
    private static final NotifyActivityTracker INSTANCE = new NotifyActivityTracker();

    private NotifyActivityTracker() {
    }

    public static NotifyActivityTracker getInstance() {
        return INSTANCE;
    }

    /** The system's notification manager; null before the app has a context. */
    public NotificationManager getNotificationManager() {
        Context context = AppContextHolder.getInstance().getContext();
        return context == null ? null : (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
