/*
 * Async statistics event named rd_image_enhance_availability carrying an availability flag and an
 * image width and height, serialized under those JSON names.
 */
package com.bytedance.i18n.ugc.image_enhance.stat;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.asyncevent.AsyncEvent;

public final class ImageEnhanceAvailabilityEvent extends AsyncEvent {
    /**
     * An int, not a boolean; the constructor stores whatever number the caller passes.
     */
    @SerializedName("available")
    public final int available;
    @SerializedName("width")
    public final int width;
    @SerializedName("height")
    public final int height;

    public ImageEnhanceAvailabilityEvent(int available, int width, int height) {
        this.available = available;
        this.width = width;
        this.height = height;
    }

    @Override
    public String getEventName() {
        return "rd_image_enhance_availability";
    }
}
