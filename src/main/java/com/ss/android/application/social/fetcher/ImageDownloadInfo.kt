/*
 * Pairs an image URI with its download URL, which Gson fills from the uri and download_url keys.
 */
package com.ss.android.application.social.fetcher

import com.google.gson.annotations.SerializedName

class ImageDownloadInfo(
    @SerializedName("uri")
    val uri: String,
    @SerializedName("download_url")
    val downloadUrl: String
)
