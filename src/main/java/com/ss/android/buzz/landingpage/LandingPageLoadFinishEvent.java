/*
 * Describes the landing_page_load_finish analytics event as a mutable record. Callers fill any of
 * six fields through the setters, and the SerializedName keys give the JSON names, so
 * totalDuration is written as total_duration. All fields are boxed or reference types, so any
 * field left unset stays null.
 */
package com.ss.android.buzz.landingpage;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.asyncevent.CommonAsyncEvent;

public final class LandingPageLoadFinishEvent extends CommonAsyncEvent {

    /**
     * Durations are held as Long, so an unset value (null) stays distinct from a real 0.
     */
    @SerializedName("duration")
    public Long duration;
    @SerializedName("host")
    public String host;
    @SerializedName("page")
    public String page;
    @SerializedName("path")
    public String path;
    @SerializedName("total_duration")
    public Long totalDuration;
    @SerializedName("type")
    public String type;

    public final void setTotalDuration(Long totalDuration) {
        this.totalDuration = totalDuration;
    }

    public final void setPage(String page) {
        this.page = page;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final void setDuration(Long duration) {
        this.duration = duration;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final void setHost(String host) {
        this.host = host;
    }

    @Override // com.ss.android.framework.statistic.asyncevent.CommonAsyncEvent
    public String getEventName() {
        return "landing_page_load_finish";
    }
}
