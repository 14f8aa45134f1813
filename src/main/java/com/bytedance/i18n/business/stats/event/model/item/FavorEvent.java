package com.bytedance.i18n.business.stats.event.model.item;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.asyncevent.AsyncEvent;
import com.ss.android.framework.statistic.params.EventParamHelper;

/**
 * Stats event: the user saved (favorited) an item.
 */
public class FavorEvent extends AsyncEvent {
    @SerializedName("group_id")
    public String mGroupId;
    @SerializedName("item_id")
    public String mItemId;
    @SerializedName("aggr_type")
    public int mAggrType;
    @SerializedName("view_section")
    public String mViewSection;

    @Override
    public String getEventName() {
        return "favorite";
    }

    /** Adds the helper's params to the event and returns it, ready to send. */
    public AsyncEvent withParams(EventParamHelper helper) {
        return addParams(helper);
    }
}
