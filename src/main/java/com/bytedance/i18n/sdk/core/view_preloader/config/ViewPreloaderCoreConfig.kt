package com.bytedance.i18n.sdk.core.view_preloader.config

import com.bytedance.i18n.sdk.core.view_preloader.smart_preload.SmartPreloadConfig
import com.google.gson.annotations.SerializedName

/**
 * Gson model of the preloader's core settings; each field keeps its default where the JSON lacks it.
 */
class ViewPreloaderCoreConfig {
    @SerializedName("smart_preload")
    val smartPreload = SmartPreload()

    class SmartPreload {
        @SerializedName("config")
        val config = SmartPreloadConfig()
    }
}
