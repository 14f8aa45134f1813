/*
 * Gson-mapped creator icon settings: a show flag that defaults to false and an explain-page URL
 * string.
 */
package com.ss.android.buzz.settings.config;

import com.google.gson.annotations.SerializedName;

public final class CreatorIconConfig {

    @SerializedName("show_star_creator_icon")
    public boolean showCreatorIcon;

    /**
     * Starts as an empty string, so an object parsed without this key gives empty rather than null
     * from the getter.
     */
    @SerializedName("creator_explain_h5_url")
    public String creatorExplainH5Url = "";

    public final String getCreatorExplainH5Url() {
        return this.creatorExplainH5Url;
    }
}
