package com.bytedance.i18n.image_preload

import com.google.gson.annotations.SerializedName

/**
 * Read by Gson from settings: the preload strategy of each scene.
 */
class ImagePreloadStrategyConfig(
    @SerializedName("strategies")
    private val strategies: List<ImagePreloadStrategy>? = null
) {
    fun getStrategies(): List<ImagePreloadStrategy>? = strategies
}
