/*
 * Exposes feed launch settings as top-level values. Most are read eagerly when the file's class
 * loads. The gallery GIF flag and the rebranding opt-in are instead wrapped in lazy and computed
 * on first access through their getters. The remote frame, consume optimisation and rebranding
 * configs are each fetched once and then split into single flags. The first read of
 * rebrandingOptIn can also initialize AppContextHolder as a side effect.
 */
@file:JvmName("FeedLaunchConfigKt")

package com.bytedance.i18n.android.feed.settings

import com.bytedance.i18n.android.feed.immersive.ImmersiveRebrandingOptConfig
import com.bytedance.i18n.android.feed.settings.config.FeedConsumeOptConfig
import com.bytedance.i18n.android.feed.settings.config.FeedConsumeOptV2Config
import com.bytedance.i18n.android.feed.settings.config.OptRemoteFrameConfig
import com.bytedance.i18n.business.framework.base.api.reader.ReaderStayFeature
import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.ss.android.buzz.BuzzExperimentSettings

// remote frame optimization
val optRemoteFrameConfig: OptRemoteFrameConfig = SettingsManager.obtainSettings(IFeedLaunchSettings::class).optRemoteFrameConfig
/**
 * Each of these flags is a snapshot of optRemoteFrameConfig taken when the class loads.
 */
val frameOptEnabled = optRemoteFrameConfig.isEnabled()
private val frameOptPreload = optRemoteFrameConfig.enablePreload()
private val frameOptCache = optRemoteFrameConfig.enableCache()
val frameOptDecode = optRemoteFrameConfig.enableDecode()
/**
 * Wrapped in lazy, so the setting is read on the first access to galleryGifVideoEnabled rather
 * than at class load, and the result is then kept.
 */
private val galleryGifVideoLazy = lazy {
    SettingsManager.obtainSettings(IFeedLaunchSettings::class).showGalleryGIFVideo
}

val ogcWebsiteCommentBarEnabled = SettingsManager.obtainSettings(IFeedLaunchSettings::class).enableOgcWebsiteShowCommentBar()

private val rebrandingOptInLazy = lazy<Boolean> {
    val settingV0 =
        when (SettingsManager.obtainSettings(IFeedLaunchSettings::class).rebrandingParam()) {
            0 ->
                ClassRegistry.getService(BuzzExperimentSettings::class.java, 576, 2).isRebrandingEnabled()
            1 -> true
            else -> false
        }
    // either the setting (or its experiment fallback) or the reader-stay feature turns it on
    (settingV0 || ClassRegistry.getService(ReaderStayFeature::class.java, 724, 1).enableRebranding()).also {
        // Runs initialize() only when isInitialized() reports false, and only once, since this block sits in
        // a lazy.
        if (AppContextHolder.getInstance().isInitialized() == false) {
            AppContextHolder.getInstance().initialize()
        }
    }
}

// feed consume optimization
private val feedConsumeOptConfig: FeedConsumeOptConfig = SettingsManager.obtainSettings(IFeedLaunchSettings::class).feedConsumeOptConfig()
/**
 * Both consume configs are read when the class loads; the v1 and v2 flags are independent values,
 * and nothing here chooses between them.
 */
private val feedConsumeOptV2Config: FeedConsumeOptV2Config = SettingsManager.obtainSettings(IFeedLaunchSettings::class).feedConsumeOptV2Config()

val consumeOptEnabled = feedConsumeOptConfig.isEnabled()
val consumeOptPrefetch = feedConsumeOptConfig.enablePrefetch()
val consumeOptRatio = feedConsumeOptConfig.ratio()
val consumeOptDelay = feedConsumeOptConfig.enableDelay()
val consumeOptReuse = feedConsumeOptConfig.enableReuse()
val consumeOptWarmup = feedConsumeOptConfig.enableWarmup()

val v2Enabled = feedConsumeOptV2Config.isEnabled()
val v2Prefetch = feedConsumeOptV2Config.enablePrefetch()
val v2Flag = feedConsumeOptV2Config.isFlagEnabled()
val v2Delay = feedConsumeOptV2Config.enableDelay()
val v2Reuse = feedConsumeOptV2Config.enableReuse()

val galleryGifVideoEnabled: Boolean
    get() = galleryGifVideoLazy.value

/**
 * The first read evaluates the lazy block above, including the possible AppContextHolder
 * initialization; later reads return the cached Boolean.
 */
val rebrandingOptIn: Boolean
    get() = rebrandingOptInLazy.value

// rebranding opt config
private val immersiveRebrandingConfig: ImmersiveRebrandingOptConfig = SettingsManager.obtainSettings(IFeedLaunchSettings::class).immersiveRebrandingOptConfig()

val rebrandingConfigFlagA = immersiveRebrandingConfig.isFlagAEnabled()
val rebrandingConfigFlagB = immersiveRebrandingConfig.isFlagBEnabled()
val rebrandingConfigFlagC = immersiveRebrandingConfig.isFlagCEnabled()
val rebrandingConfigFlagD = immersiveRebrandingConfig.isFlagDEnabled()
val rebrandingConfigFlagE = immersiveRebrandingConfig.isFlagEEnabled()
