package com.bytedance.i18n.im.model;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to a link preview request.
 */
public class LinkResp {
    @SerializedName("preview")
    private UrlPreview preview;

    public UrlPreview getPreview() {
        return preview;
    }
}
