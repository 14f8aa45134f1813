/*
 * Async analytics event named rd_video_play_url, whose func and url fields Gson serializes under
 * those same names; both are null until set.
 */
package com.bytedance.i18n.videoframework.event;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.asyncevent.AsyncEvent;

public final class RdVideoPlayUrlEvent extends AsyncEvent {
    @SerializedName("func")
    public String func;
    @SerializedName("url")
    public String url;

    public final void setFunc(String func) {
        this.func = func;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String getEventName() {
        return "rd_video_play_url";
    }
}
