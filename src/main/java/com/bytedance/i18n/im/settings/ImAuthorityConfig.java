package com.bytedance.i18n.im.settings;

import com.google.gson.annotations.SerializedName;

/** Whether messaging is open to this user, and how many messages a report may carry; null when the server sent none. */
public class ImAuthorityConfig {
    @SerializedName("value")
    public Boolean value;

    @SerializedName("max_report_count")
    public Integer maxReportCount;

    public Boolean getValue() {
        return value;
    }

    public Integer getMaxReportCount() {
        return maxReportCount;
    }
}
