/*
 * Builds the rd_multi_like_file_preload event from an optional JSON object.
 */
package com.ss.android.buzz.multilike.resource;

import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent;
import org.json.JSONObject;

public final class MultiLikeFilePreloadEvent extends JsonAsyncEvent {
    public MultiLikeFilePreloadEvent(JSONObject object) {
        // A null object is skipped, so the event is built with no added parameters instead of
        // failing.
        if (object != null) {
            addParams(object);
        }
    }

    @Override // com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent
    public String getEventName() {
        return "rd_multi_like_file_preload";
    }
}
