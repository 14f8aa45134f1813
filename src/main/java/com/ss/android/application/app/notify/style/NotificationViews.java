package com.ss.android.application.app.notify.style;

import android.widget.RemoteViews;

/**
 * The remote views for the content view and expanded content view.
 */
public interface NotificationViews {
    /**
     * Default content view
     */
    RemoteViews getContentView();

    /**
     * Expanded content view.
     * Will be visible when you drag the status bar down.
     * @return null for no expanded view.
     */
    RemoteViews getBigContentView();
}
