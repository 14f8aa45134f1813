/*
 * Defines the generate_video_button_click analytics event. Gson serializes an image count and a
 * click_by string with it, both set once in the constructor.
 */
package com.ss.android.article.ugc.event;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.asyncevent.AsyncEvent;

public final class GenerateVideoClickEvent extends AsyncEvent {
    @SerializedName("image_num")
    public final int imageNum;

    @SerializedName("click_by")
    public final String clickBy;

    @Override
    public String getEventName() {
        return "generate_video_button_click";
    }

    public GenerateVideoClickEvent(int imageNum, String clickBy) {
        this.imageNum = imageNum;
        this.clickBy = clickBy;
    }
}
