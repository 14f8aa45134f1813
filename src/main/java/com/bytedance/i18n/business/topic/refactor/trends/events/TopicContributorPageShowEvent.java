/*
 * Async analytics event named topic_contributor_page_show that carries enter_from and
 * source_position, both fixed at construction.
 */
package com.bytedance.i18n.business.topic.refactor.trends.events;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.asyncevent.AsyncEvent;

public final class TopicContributorPageShowEvent extends AsyncEvent {
    @SerializedName("enter_from")
    public final String enterFrom;
    @SerializedName("source_position")
    public final String sourcePosition;

    @Override
    public String getEventName() {
        return "topic_contributor_page_show";
    }

    /**
     * The argument order is sourcePosition first, then enterFrom, the reverse of the field
     * declarations, so swapping them at a call site mislabels both keys.
     */
    public TopicContributorPageShowEvent(String sourcePosition, String enterFrom) {
        this.sourcePosition = sourcePosition;
        this.enterFrom = enterFrom;
    }
}
