/*
 * Defines the rd_ugc_preload_first_enter_mv analytics event, whose two int fields Gson serializes
 * under preload_is_init and count.
 */
package com.ss.android.article.ugc.event;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.asyncevent.AsyncEvent;

public final class PreloadFirstEnterMvEvent extends AsyncEvent {
    /**
     * Declared as an int rather than a boolean, so the JSON carries a number.
     */
    @SerializedName("preload_is_init")
    public final int preloadIsInit;

    @SerializedName("count")
    public final int count;

    @Override
    public String getEventName() {
        return "rd_ugc_preload_first_enter_mv";
    }

    public PreloadFirstEnterMvEvent(int preloadIsInit, int count) {
        this.preloadIsInit = preloadIsInit;
        this.count = count;
    }
}
