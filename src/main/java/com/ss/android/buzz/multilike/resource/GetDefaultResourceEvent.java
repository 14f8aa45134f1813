/*
 * Records the rd_get_multi_like_default_instead_resource event, which carries one resource id.
 */
package com.ss.android.buzz.multilike.resource;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.asyncevent.AsyncEvent;

public final class GetDefaultResourceEvent extends AsyncEvent {

    /**
     * This field is primitive and final, so it is always present, serialized under the camel-case
     * key resourceId.
     */
    @SerializedName("resourceId")
    public final long resourceId;

    public GetDefaultResourceEvent(long resourceId) {
        this.resourceId = resourceId;
    }

    @Override // com.ss.android.framework.statistic.asyncevent.AsyncEvent
    public String getEventName() {
        return "rd_get_multi_like_default_instead_resource";
    }
}
