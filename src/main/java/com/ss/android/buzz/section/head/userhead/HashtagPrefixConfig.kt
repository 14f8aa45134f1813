package com.ss.android.buzz.section.head.userhead

import com.bytedance.i18n.business.trends.settings.ITrendsLaunchSettings
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ServiceBinding

/** Whether trending topic titles are shown with a "#" in front. */
interface HashtagPrefixConfig {
    fun isEnabled(): Boolean
}

/** Follows the trends hashtag setting. */
@ServiceBinding(HashtagPrefixConfig::class)
class HashtagPrefixSettingsConfig : HashtagPrefixConfig {
    override fun isEnabled(): Boolean = obtainSettings(ITrendsLaunchSettings::class).enableTrendsHashTag()
}
