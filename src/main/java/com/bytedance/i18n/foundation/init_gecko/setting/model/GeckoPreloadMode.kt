package com.bytedance.i18n.foundation.init_gecko.setting.model

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings

/**
 * How the default resources are fetched: 0 off, 1 on page shows, 2 with the extra checks, 3 as
 * 2 with the longer window.
 */
interface GeckoPreloadMode {
    fun value(): Int
}

@ServiceBinding(GeckoPreloadMode::class)
class GeckoPreloadModeImpl : GeckoPreloadMode {
    override fun value(): Int = TempSettings.geckoOptConfig.preloadMode()
}
