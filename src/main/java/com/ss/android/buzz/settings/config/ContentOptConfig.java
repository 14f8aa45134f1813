/*
 * Four independent Gson-mapped switches for content display options; each primitive boolean stays
 * false unless the JSON supplies true for its key.
 */
package com.ss.android.buzz.settings.config;

import com.google.gson.annotations.SerializedName;

public final class ContentOptConfig {

    @SerializedName("enable_name_icon_tag_opt")
    public boolean enableNameIconTagOpt;
    @SerializedName("enable_content_bg_opt")
    public boolean enableContentBgOpt;
    @SerializedName("enable_digg_opt")
    public boolean enableDiggOpt;
    @SerializedName("enable_pic_opt")
    public boolean enablePicOpt;
}
