package com.ss.android.buzz

import com.bytedance.i18n.di.ServiceBinding

/**
 * The app's feature switches that the posting links read: whether the background template page
 * opens on its style tab.
 */
interface BuzzFeatureConfig {
    fun bgTemplateConfig(): BgTemplateConfig

    class BgTemplateConfig(private val styleEnabled: Boolean = false) {
        fun isStyleEnabled(): Boolean = styleEnabled
    }

    @ServiceBinding(BuzzFeatureConfig::class)
    class DefaultBuzzFeatureConfig : BuzzFeatureConfig {
        override fun bgTemplateConfig(): BgTemplateConfig = BgTemplateConfig()
    }
}
