/*
 * Gson model for the share download reply, holding a status code and the list of image download
 * entries read from the share_download_url key.
 */
package com.ss.android.application.social.fetcher;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ShareDownloadResponse {

    @SerializedName(value = "code")
    public int code;

    @SerializedName(value = "share_download_url")
    public List<ImageDownloadInfo> downloadList;

    public final List<ImageDownloadInfo> getDownloadList() {
        // Null when the JSON lacks that key, because Gson leaves absent fields at their default.
        return downloadList;
    }
}
