/*
 * Gson-mapped settings for a submit-info page entrance: a show flag that is off by default and two
 * URLs that start as empty strings.
 */
package com.ss.android.buzz.settings.config;

import com.google.gson.annotations.SerializedName;

public final class SubmitInfoConfig {
    @SerializedName("show_submit_info_page_entrance")
    public boolean showSubmitInfoPageEntrance;

    @SerializedName("submit_info_faq_url")
    public String submitInfoFaqUrl = "";

    @SerializedName("submit_info_page_url")
    public String submitInfoPageUrl = "";

    public final String getSubmitInfoFaqUrl() {
        return this.submitInfoFaqUrl;
    }

    public final String getSubmitInfoPageUrl() {
        return this.submitInfoPageUrl;
    }

    public final boolean getShowSubmitInfoPageEntrance() {
        return this.showSubmitInfoPageEntrance;
    }

    /**
     * Reads the same field as getShowSubmitInfoPageEntrance, so both always agree; any change to
     * one getter's logic has to be made in the other as well.
     */
    public final boolean isEnabled() {
        return this.showSubmitInfoPageEntrance;
    }
}
