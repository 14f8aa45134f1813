/*
 * Gson-mapped link settings: a master switch, two per-platform switches and three integer limits.
 * The switches default to false, and the limits keep their initializers (3, 2 and 7) when their
 * keys are absent from the JSON.
 */
package com.ss.android.buzz.settings.config;

import com.google.gson.annotations.SerializedName;

public final class LinkConfig {

    /**
     * Read separately from linkYoutubeEnable and linkInsEnable, and nothing in this class ties the
     * per-platform switches to this one.
     */
    @SerializedName("link_enable")
    public boolean linkEnable;
    @SerializedName("max_post_count")
    public int maxPostCount = 3;
    @SerializedName("max_show_count")
    public int maxShowCount = 2;
    @SerializedName("max_show_day")
    public int maxShowDay = 7;
    @SerializedName("link_youtube_enable")
    public boolean linkYoutubeEnable;
    @SerializedName("link_ins_enable")
    public boolean linkInsEnable;

    public final boolean getLinkEnable() {
        return this.linkEnable;
    }

    public final int getMaxPostCount() {
        return this.maxPostCount;
    }

    public final int getMaxShowCount() {
        return this.maxShowCount;
    }

    public final int getMaxShowDay() {
        return this.maxShowDay;
    }

    public final boolean getLinkYoutubeEnable() {
        return this.linkYoutubeEnable;
    }

    public final boolean getLinkInsEnable() {
        return this.linkInsEnable;
    }
}
