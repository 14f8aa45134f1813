package com.bytedance.i18n.business.stats.event.model.item;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.asyncevent.AsyncEvent;
import com.ss.android.framework.statistic.params.EventParamHelper;

/**
 * Stats event of a follow or unfollow of an author; the subscribe source id is the author's id.
 */
public abstract class FollowActionEvent extends AsyncEvent {
    @SerializedName("subscribe_source_id")
    public String mSubscribeSourceId;

    /** Adds the helper's params to the event and returns it, ready to send. */
    public AsyncEvent withParams(EventParamHelper helper) {
        return addParams(helper);
    }
}
