/*
 * Two Gson-mapped name-tag switches, both false by default; only enableNameTagOpt has a getter, so
 * enableNameIconOpt is read through its public field.
 */
package com.ss.android.buzz.settings.config;

import com.google.gson.annotations.SerializedName;

public final class NameTagConfig {

    @SerializedName("enable_name_tag_opt")
    public boolean enableNameTagOpt;

    public final boolean getEnableNameTagOpt() {
        return this.enableNameTagOpt;
    }

    @SerializedName("enable_name_icon_opt")
    public boolean enableNameIconOpt;
}
