package com.bytedance.i18n.business.topic.refactor.trends.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/** The header of an opinion topic's page and the page of opinions that it leads to. */
public class OpinionTopicInfo {
    @SerializedName("header_title")
    private String headerTitle;

    @SerializedName("header_subtitle")
    private String headerSubtitle;

    @SerializedName("jump_url")
    private String jumpUrl;

    /** When voting on the opinion topic ends, in milliseconds; null when it has no end. */
    @SerializedName("deadline")
    private Long deadline;

    /** The prize for taking part, as the page shows it. */
    @SerializedName("prize")
    private String prize;

    public String getHeaderTitle() {
        return headerTitle;
    }

    public String getHeaderSubtitle() {
        return headerSubtitle;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public Long getDeadline() {
        return deadline;
    }

    public String getPrize() {
        return prize;
    }

    /** A header with a title to show. */
    public boolean isValid() {
        return !TextUtils.isEmpty(headerTitle);
    }
}
