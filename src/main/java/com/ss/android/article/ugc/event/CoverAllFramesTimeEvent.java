/*
 * Defines the rd_ugc_cover_choose_all_frames_time analytics event, carrying a publish type and a
 * duration that Gson serializes under their SerializedName keys.
 */
package com.ss.android.article.ugc.event;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.asyncevent.AsyncEvent;

public final class CoverAllFramesTimeEvent extends AsyncEvent {
    @SerializedName("publish_type")
    public final String publishType;

    /**
     * Shares its key with CoverFirstFrameTimeEvent's time field.
     */
    @SerializedName("first_frame_duration")
    public final long duration;

    @Override
    public String getEventName() {
        return "rd_ugc_cover_choose_all_frames_time";
    }

    public CoverAllFramesTimeEvent(String publishType, long duration) {
        this.publishType = publishType;
        this.duration = duration;
    }
}
