/*
 * Holds the watermark rule that Gson fills from the server's JSON under the serialized names. Only
 * getters are exposed, so it stays read-only after parsing.
 */
package com.bytedance.i18n.business.video.facade.service.model;

import com.google.gson.annotations.SerializedName;

/**
 * The server's rule for the watermark over a playing video (video_water_mark_config): whether it
 * shows, its size and margins as parts of the video's size, and when it shows.
 */
public class VideoWaterMarkStrategy {
    /**
     * Gson builds this class through its no-argument constructor, so a key missing from the JSON
     * keeps the field's initial value: false, 0, or 1 for alpha and maxWidthRatio.
     */
    @SerializedName("enable")
    private boolean enabled;
    @SerializedName("width_ratio")
    private float widthRatio;
    @SerializedName("height_ratio")
    private float heightRatio;
    @SerializedName("margin_x_ratio")
    private float marginXRatio;
    @SerializedName("margin_y_ratio")
    private float marginYRatio;
    @SerializedName("gravity")
    private int gravity;
    /**
     * An absent alpha means fully opaque rather than invisible.
     */
    @SerializedName("alpha")
    private float alpha = 1f;
    @SerializedName("min_width_ratio")
    private float minWidthRatio;
    /**
     * With minWidthRatio at 0 and this at 1, an absent pair spans the whole range from 0 to 1.
     */
    @SerializedName("max_width_ratio")
    private float maxWidthRatio = 1f;
    @SerializedName("show_delay")
    private long showDelay;
    @SerializedName("show_duration")
    private long showDuration;

    public boolean isEnabled() {
        return enabled;
    }

    public float getWidthRatio() {
        return widthRatio;
    }

    public float getHeightRatio() {
        return heightRatio;
    }

    public float getMarginXRatio() {
        return marginXRatio;
    }

    public float getMarginYRatio() {
        return marginYRatio;
    }

    public int getGravity() {
        return gravity;
    }

    public float getAlpha() {
        return alpha;
    }

    public float getMinWidthRatio() {
        return minWidthRatio;
    }

    public float getMaxWidthRatio() {
        return maxWidthRatio;
    }

    public long getShowDelay() {
        return showDelay;
    }

    public long getShowDuration() {
        return showDuration;
    }
}
