/*
 * Defines the rd_ugc_cover_choose_first_frame_time analytics event, whose publish type and time
 * Gson writes under the SerializedName keys.
 */
package com.ss.android.article.ugc.event;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.asyncevent.AsyncEvent;

public final class CoverFirstFrameTimeEvent extends AsyncEvent {
    @SerializedName("publish_type")
    public final String publishType;

    /**
     * Uses the same JSON key as the duration in CoverAllFramesTimeEvent, so only the event name
     * tells the two apart.
     */
    @SerializedName("first_frame_duration")
    public final long firstFrameTime;

    @Override
    public String getEventName() {
        return "rd_ugc_cover_choose_first_frame_time";
    }

    public CoverFirstFrameTimeEvent(String publishType, long firstFrameTime) {
        this.publishType = publishType;
        this.firstFrameTime = firstFrameTime;
    }
}
