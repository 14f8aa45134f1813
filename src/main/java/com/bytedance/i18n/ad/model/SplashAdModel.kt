package com.bytedance.i18n.ad.model

/**
 * Stand-in for the ad SDK's splash ad: the fields the splash screen reads. The ad service is not
 * rebuilt here, so no model is ever cached (see SplashCache).
 */
class SplashAdModel(
    val id: Long,
    val cacheKey: String,
    val showDuration: Long,
    val isLogoHidden: Boolean,
    val logExtra: String?,
    val adType: String?,
    val targetUrl: String
)
