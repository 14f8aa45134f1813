/*
 * Defines the publish_trim_done_click analytics event, recording a publish type, the lengths
 * before and after trimming, and a trace id, each under its SerializedName key.
 */
package com.ss.android.article.ugc.event;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.asyncevent.AsyncEvent;

public final class TrimDoneClickEvent extends AsyncEvent {
    @SerializedName("publish_type")
    public final String publishType;

    @SerializedName("original_length")
    public final long originalLength;

    @SerializedName("trimmed_length")
    public final long trimmedLength;

    @SerializedName("trace_id")
    public final String traceId;

    @Override
    public String getEventName() {
        return "publish_trim_done_click";
    }

    /**
     * Stores both lengths exactly as passed. No check is made here that the trimmed length does
     * not exceed the original.
     */
    public TrimDoneClickEvent(String publishType, long originalLength, long trimmedLength, String traceId) {
        this.publishType = publishType;
        this.originalLength = originalLength;
        this.trimmedLength = trimmedLength;
        this.traceId = traceId;
    }
}
