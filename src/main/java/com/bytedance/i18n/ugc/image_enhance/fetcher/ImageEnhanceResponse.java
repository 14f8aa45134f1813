/*
 * Gson model of the whole enhance response: a data block with result items, an extra block with a
 * log id, and message and status fields.
 */
package com.bytedance.i18n.ugc.image_enhance.fetcher;

import com.google.gson.annotations.SerializedName;

public final class ImageEnhanceResponse {
    @SerializedName("data")
    public ImageEnhanceData data;
    @SerializedName("extra")
    public ImageEnhanceExtra extra;
    @SerializedName("message")
    public String message;
    /**
     * Boxed Integer, so it stays null when status_code is absent from the JSON; unbox with care.
     */
    @SerializedName("status_code")
    public Integer statusCode;
    @SerializedName("status_msg")
    public String statusMsg;

    public final ImageEnhanceData getData() {
        return this.data;
    }

    public final ImageEnhanceExtra getExtra() {
        return this.extra;
    }

    public final String getMessage() {
        return this.message;
    }

    public final Integer getStatusCode() {
        return this.statusCode;
    }

    public final String getStatusMsg() {
        return this.statusMsg;
    }
}
