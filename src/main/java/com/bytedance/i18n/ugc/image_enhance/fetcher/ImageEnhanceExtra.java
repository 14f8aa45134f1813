/*
 * Gson model for a response's extra block, carrying only its log id.
 */
package com.bytedance.i18n.ugc.image_enhance.fetcher;

import com.google.gson.annotations.SerializedName;

public final class ImageEnhanceExtra {
    @SerializedName("log_id")
    public String logId;

    public final String getLogId() {
        return this.logId;
    }
}
