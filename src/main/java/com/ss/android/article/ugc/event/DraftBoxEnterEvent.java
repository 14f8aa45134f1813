/*
 * Defines the publish_draft_box_enter analytics event with one string field, which Gson serializes
 * under enter_publish_type.
 */
package com.ss.android.article.ugc.event;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.asyncevent.AsyncEvent;

public final class DraftBoxEnterEvent extends AsyncEvent {
    @SerializedName("enter_publish_type")
    public final String enterPublishType;

    @Override
    public String getEventName() {
        return "publish_draft_box_enter";
    }

    public DraftBoxEnterEvent(String enterPublishType) {
        this.enterPublishType = enterPublishType;
    }
}
