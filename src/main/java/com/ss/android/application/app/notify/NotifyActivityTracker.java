package com.ss.android.application.app.notify;

import android.app.NotificationManager;
import android.content.Context;

import com.bytedance.i18n.sdk.context.AppContextHolder;
import com.ss.android.application.app.notify.lockscreen.AbsNotifyPopupWindowActivity;

/**
 * Where the app's notifications are shown from, and the popup window activity now open.
 */
public final class NotifyActivityTracker {
    private static final NotifyActivityTracker INSTANCE = new NotifyActivityTracker();

    private AbsNotifyPopupWindowActivity currentActivity;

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

    /** The popup window activity last created and not yet destroyed, or null. */
    public AbsNotifyPopupWindowActivity getCurrentActivity() {
        return currentActivity;
    }

    public void addActivity(AbsNotifyPopupWindowActivity activity) {
        currentActivity = activity;
    }

    public void removeActivity(AbsNotifyPopupWindowActivity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
