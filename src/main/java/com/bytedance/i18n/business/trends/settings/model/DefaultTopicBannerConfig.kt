package com.bytedance.i18n.business.trends.settings.model

/**
 * The banner config while the server has sent none: no banner url.
 */
class DefaultTopicBannerConfig {
    fun create(): TopicBannerConfig = TopicBannerConfig()
}
