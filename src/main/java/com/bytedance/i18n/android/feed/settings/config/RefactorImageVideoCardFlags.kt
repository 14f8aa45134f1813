package com.bytedance.i18n.android.feed.settings.config

import com.bytedance.i18n.android.feed.settings.IFeedLaunchSettings
import com.bytedance.i18n.common.settings.accessors.SettingsAccessor

/**
 * RefactorImageVideoCardFlags - flags of the image/video card refactor in Section2,
 * read once from the launch settings.
 */

private val config = SettingsAccessor.obtainSettings(IFeedLaunchSettings::class).refactorImageVideoCardInSection2Config()

/**
 * These flags are top-level values read once when the file's class loads, so later settings
 * changes are not seen for the life of the process.
 */
val refactorEnabled: Boolean = config.isRefactorEnabled()
val imageCardEnabled: Boolean = config.isImageCardEnabled()
val videoCardEnabled: Boolean = config.isVideoCardEnabled()

val section2Enabled: Boolean = config.isSection2Enabled()

val cardExtraEnabled: Boolean = config.isCardExtraEnabled()

val cardOtherEnabled: Boolean = config.isCardOtherEnabled()
