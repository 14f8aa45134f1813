/*
 * Async analytics event named rd_topic_trends_no_topic_id whose enter_from and position fields can
 * be changed and are filled through setters after construction.
 */
package com.bytedance.i18n.business.topic.refactor.trends.events;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.asyncevent.AsyncEvent;

public final class TrendsNoTopicIdEvent extends AsyncEvent {
    /**
     * Both fields stay null until their setters run.
     */
    @SerializedName("enter_from")
    public String enterFrom;
    @SerializedName("position")
    public String position;

    @Override
    public String getEventName() {
        return "rd_topic_trends_no_topic_id";
    }

    public final void setPosition(String position) {
        this.position = position;
    }

    public final void setEnterFrom(String enterFrom) {
        this.enterFrom = enterFrom;
    }
}
