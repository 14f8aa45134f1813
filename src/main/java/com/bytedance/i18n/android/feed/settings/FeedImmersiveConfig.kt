/*
 * These top-level values read feed settings and two services once, when this file's class is first
 * loaded, so later setting changes are not seen. JvmName lets Java callers reach them through
 * FeedImmersiveConfig.
 */
@file:JvmName("FeedImmersiveConfig")

package com.bytedance.i18n.android.feed.settings

import com.bytedance.i18n.android.common.video.bitrate.BitrateConfig
import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.user.info.UserInfoService
import com.bytedance.i18n.user.info.UserSettingResolver

val enableStatusBarInImmersive: Boolean = SettingsManager.obtainSettings(IFeedSettings::class).enableShowStatusBarInImmersive()
val enableBottomTabImmersive: Boolean = SettingsManager.obtainSettings(IFeedSettings::class).enableShowBottomTabImmersive()
/**
 * profilePostVideoConfig is read twice. Any value above 0 enables profile post video, and only 2
 * also selects the full mode; for example, 1 gives enabled but not full, and 2 gives both.
 */
val profilePostVideoEnabled = SettingsManager.obtainSettings(IFeedLaunchSettings::class).profilePostVideoConfig() > 0
val profilePostVideoFull = SettingsManager.obtainSettings(IFeedLaunchSettings::class).profilePostVideoConfig() == 2
val immersiveComponentSplitV2 = SettingsManager.obtainSettings(IFeedLaunchSettings::class).enableImmersiveComponentSplitV2().isEnabled()
/**
 * Whether the user is new is passed, together with the preload setting, to UserSettingResolver,
 * and its answer becomes the final flag.
 */
val homepageVideoPreload: Boolean = ClassRegistry.getService(UserInfoService::class.java, 732, 1).isNewUser().let { isNewUser ->
    UserSettingResolver.resolve(isNewUser, SettingsManager.obtainSettings(IFeedLaunchSettings::class).enableHomepageVideoPreload())
}
val videoBitrateEnabled: Boolean = ClassRegistry.getService(BitrateConfig::class.java, 587, 2).enableBitrate()

/**
 * Unlike the method calls around them, these two are read as settings properties and keep whatever
 * type the settings interface declares.
 */
val immersiveFrameOpt = SettingsManager.obtainSettings(IFeedSettings::class).immersiveFrameOpt
val repostNewBeeGuide = SettingsManager.obtainSettings(IFeedSettings::class).repostNewBeeGuideConfig

val trendsCommentWithBackground = SettingsManager.obtainSettings(IFeedSettings::class).enableShowTrendsCommentWithBackground()
val trendsCommentMaxLines = SettingsManager.obtainSettings(IFeedSettings::class).trendsCommentMaxLines
val godCommentShowTrends = SettingsManager.obtainSettings(IFeedSettings::class).enableUseGodCommentShowTrendsComment()

/**
 * The immersive page's second frame optimisation (its focus changes go through the scroll
 * listener) and its data optimisation (its list starts empty, the opener's cards inserted): no
 * setting carries them, so both stay off.
 */
val immersiveFrameOpt2 = false

fun isImmersiveDataOptEnabled() = false
