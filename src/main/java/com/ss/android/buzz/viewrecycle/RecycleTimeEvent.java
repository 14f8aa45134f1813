/*
 * Async analytics event named rd_view_recycle_time that carries one cost value, serialized by Gson
 * under the key cost and fixed at construction.
 */
package com.ss.android.buzz.viewrecycle;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.asyncevent.AsyncEvent;

public final class RecycleTimeEvent extends AsyncEvent {
    @SerializedName("cost")
    public final long cost;

    @Override // com.ss.android.framework.statistic.asyncevent.AsyncEvent
    public String getEventName() {
        return "rd_view_recycle_time";
    }

    public RecycleTimeEvent(long cost) {
        this.cost = cost;
    }
}
