/*
 * Records the outcome of one media download as an asynchronous analytics event. The constructor
 * stores each value as given, Gson serializes the fields under the annotated names, and
 * getEventName supplies the fixed name they are reported under. The numeric fields are boxed
 * types, so any of them can be passed as null.
 */
package com.ss.android.application.article.video;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.asyncevent.AsyncEvent;

public class DownloadEvent extends AsyncEvent {


    @SerializedName("mediaKey") public String mediaKey;
    @SerializedName("result") public String result;
    @SerializedName("message") public String message;
    @SerializedName("fail_time") public Integer fail_time;

    @SerializedName("duration_cost") public Long duration_cost ;
    @SerializedName("duration_each_second") public Float duration_each_second;

    public DownloadEvent( String mediaKey, String result, String message, Integer fail_time, Long duration_cost, Float duration_each_second) {
        this.mediaKey = mediaKey;
        this.result = result;
        this.message = message;
        this.fail_time = fail_time;
        this.duration_cost = duration_cost;
        this.duration_each_second = duration_each_second;
    }

    @Override
    public String getEventName() {
        return "rd_base_download_event";
    }
}
