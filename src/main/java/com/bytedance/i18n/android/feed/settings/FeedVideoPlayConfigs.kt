@file:JvmName("FeedVideoPlayConfigs")

package com.bytedance.i18n.android.feed.settings

import com.bytedance.i18n.common.settings.SettingsManager
import com.ss.android.buzz.feed.config.VideoPlayConfig as FeedVideoPlayConfig

/**
 * Read once from local settings at load; later writes to that setting do not update this map. With
 * nothing stored, no scene has a config.
 */
val feedVideoPlayConfigs: Map<String, FeedVideoPlayConfig> = SettingsManager.obtainLocalSettings(IFeedLocalSettings::class).getFeedVideoPlayConfig().orEmpty()
