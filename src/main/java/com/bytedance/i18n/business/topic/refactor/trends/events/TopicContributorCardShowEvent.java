/*
 * Async analytics event named topic_contributor_card_show that carries one string field set at
 * construction.
 */
package com.bytedance.i18n.business.topic.refactor.trends.events;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.asyncevent.AsyncEvent;

public final class TopicContributorCardShowEvent extends AsyncEvent {
    /**
     * The enterFrom value is serialized under the JSON key position, not enter_from.
     */
    @SerializedName("position")
    public final String enterFrom;

    @Override
    public String getEventName() {
        return "topic_contributor_card_show";
    }

    public TopicContributorCardShowEvent(String enterFrom) {
        this.enterFrom = enterFrom;
    }
}
