/*
 * Defines the ugc_post_result analytics event, which declares no fields of its own.
 */
package com.ss.android.article.ugc.event;

import com.ss.android.framework.statistic.asyncevent.AsyncEvent;

public final class UgcPostResultEvent extends AsyncEvent {
    @Override
    public String getEventName() {
        return "ugc_post_result";
    }

    public UgcPostResultEvent() {
    }
}
