package com.ss.android.application.app.notify.style;

import android.widget.RemoteViews;

/**
 * It is used for providing remote views.
 */
public interface RemoteViewSource {

    /**
     * Builds RemoteViews
     */
    RemoteViews getContentView();
}
