/*
 * Gson model of share links and their short forms, with an expiry duration and a locally recorded
 * start time.
 */
package com.ss.android.buzz

import com.google.gson.annotations.SerializedName

/**
 * startTime is a transient field, so Gson neither reads nor writes it, and it holds
 * System.currentTimeMillis from when the object is built.
 */
data class ShortUrlInfo(
    @SerializedName("share_url")
    var shareUrl: String? = "",
    @SerializedName("share_short_url")
    var shareShortUrl: String? = "",
    @SerializedName("one_link_url")
    var oneLinkUrl: String? = "",
    @SerializedName("one_link_short_url")
    var oneLinkShortUrl: String? = "",
    @SerializedName("expire_duration")
    var expireDuration: Long? = 0,
    @Transient
    var startTime: Long = System.currentTimeMillis()
) {
    override fun toString(): String {
        return "ShortUrlInfo(shareUrl=$shareUrl, shareShortUrl=$shareShortUrl, " +
            "oneLinkUrl=$oneLinkUrl, oneLinkShortUrl=$oneLinkShortUrl, " +
            "expireDuration=$expireDuration, startTime=$startTime)"
    }
}
