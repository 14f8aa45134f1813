/*
 * Holds one Gson-mapped flag from the background_url_report_enable key; as a boxed Boolean without
 * an initializer, it stays null when the key is absent.
 */
package com.ss.android.buzz.settings.config;

import com.google.gson.annotations.SerializedName;

public final class BackgroundReportConfig {

    @SerializedName("background_url_report_enable")
    public Boolean reportBackgroundUrl;

    public final Boolean getReportBackgroundUrl() {
        return this.reportBackgroundUrl;
    }
}
