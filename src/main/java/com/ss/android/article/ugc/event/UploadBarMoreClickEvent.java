/*
 * Defines the publish_upload_bar_more_click analytics event. It has no fields, so only its name
 * sets it apart.
 */
package com.ss.android.article.ugc.event;

import com.ss.android.framework.statistic.asyncevent.AsyncEvent;

public final class UploadBarMoreClickEvent extends AsyncEvent {
    @Override
    public String getEventName() {
        return "publish_upload_bar_more_click";
    }

    public UploadBarMoreClickEvent() {
    }
}
