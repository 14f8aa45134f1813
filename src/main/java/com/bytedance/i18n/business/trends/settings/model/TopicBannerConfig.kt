package com.bytedance.i18n.business.trends.settings.model

import com.google.gson.annotations.SerializedName

/**
 * The banner image at the head of the trends list; no url while the server sends none.
 */
class TopicBannerConfig(
    @SerializedName("banner_url")
    private val bannerUrl: String? = null
) {
    fun getBannerUrl(): String? = bannerUrl
}
