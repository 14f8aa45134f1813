package com.bytedance.i18n.sdk.comment_component.temp_setting

import com.bytedance.i18n.business.framework.base.app.device.PolarisFeatureFlags
import com.bytedance.i18n.common.settings.SettingsProvider
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.launch.LaunchHelper
import com.ss.android.framework.page.PageFrameworkHelper

object TempSettings {

/**
 * Plain top-level values are read once, when this file's class first loads; later settings changes
 * are not seen here. Each cast throws ClassCastException if the provider returns another type.
 */
val launchOptConfig =
    (SettingsProvider.obtainSettings(ITempSetting::class) as ITempSetting).launchOptSetting()

/**
 * Read once and shared by the two delay flags below.
 */
private val feedShowTaskDelayConfig = (SettingsProvider.obtainSettings(ITempSetting::class) as ITempSetting).enableFeedShowTaskDelayConfig()

val enableFeedShowTaskDelay =
    feedShowTaskDelayConfig.getEnableDelay()

private val enableFeedShowTaskDelayForAll =
    feedShowTaskDelayConfig.getEnableDelayForAll()

val jatoActivityGcConfig = (SettingsProvider.obtainSettings(ITempSetting::class) as ITempSetting).jatoActivityGCConfig()

val enableSnapBoostTopicPreload =
    (SettingsProvider.obtainSettings(ITempSetting::class) as ITempSetting).enableSnapBoostTopicPreload()

val enableForbidPushProcessInitTask =
    (SettingsProvider.obtainSettings(ITempSetting::class) as ITempSetting).enableForbidPushProcessInitTask()

// Android Go devices using fore-use delay init get every delay switch on and a 35 s delay
val androidGoConfig =
    if (PolarisFeatureFlags.IS_ANDROID_GO && (SettingsProvider.obtainSettings(
            ITempSetting::class
        ) as ITempSetting).androidGoForeUseDelayInit()
    ) {
        // This branch ignores the androidGoPreInstallConfig from settings entirely.
        AndroidGoPreInstallConfig().apply {
            setEnable(true)
            setDelayTaskInit(true)
            setDelayPreload(true)
            setDelaySdkInit(true)
            setDelayPluginInit(true)
            setDelayServiceInit(true)
            setDelayMillis(35000)
        }
    } else {
        (SettingsProvider.obtainSettings(ITempSetting::class) as ITempSetting).androidGoPreInstallConfig()
    }

val jatoDexTrimOptConfig =
    (SettingsProvider.obtainSettings(ITempSetting::class) as ITempSetting).jatoDexTrimOptConfig()

val geckoOptConfig =
    (SettingsProvider.obtainSettings(ITempSetting::class) as ITempSetting).geckoOptConfig()

val fbRelationConfig =
    (SettingsProvider.obtainSettings(ITempSetting::class) as ITempSetting).getFbRelationConfig()

/** The same Facebook relation settings, as the follow pages name them. */
val fbRelationConfig2 get() = fbRelationConfig

val mFbRelationConfig2 get() = fbRelationConfig

/** The follow pages' settings of finding friends. */
fun followConfig() = fbRelationConfig

val enableGeckoHitCacheEvent =
    (SettingsProvider.obtainSettings(ITempSetting::class) as ITempSetting).enableGeckoHitCacheEvent()

val immersiveVerticalCodeOptConfig =
    (SettingsProvider.obtainSettings(ITempSetting::class) as ITempSetting).immersiveVerticalCodeOptConfig()

val immersiveVerticalKitaConfig =
    (SettingsProvider.obtainSettings(ITempSetting::class) as ITempSetting).immersiveVerticalKitaConfig()

val deepFollowConfig =
    (SettingsProvider.obtainSettings(ITempSetting::class) as ITempSetting).getDeepFollowConfig()

val osAutoBootConfig =
    (SettingsProvider.obtainSettings(ITempSetting::class) as ITempSetting).getOsAutoBootConfig()

/**
 * Lazy values defer the settings read to first access and cache the result; initialization is
 * synchronized by default.
 */
val pushFilterLocationRegionLazy by lazy {
    (SettingsProvider.obtainSettings(ITempSetting::class) as ITempSetting).enablePushFilterLocationRegionRequest()
}

val jigsawEngineResultInterceptorLazy by lazy {
    (SettingsProvider.obtainSettings(ITempSetting::class) as ITempSetting).getEnableOptJigsawEngineResultInterceptor()
}

val textViewLineHeightOptLazy by lazy {
    (SettingsProvider.obtainSettings(ITempSetting::class) as ITempSetting).getEnableTextViewLineHeightOpt()
}

/** The whole group, read on each call. */
@JvmStatic fun getSettings(): ITempSetting = SettingsProvider.obtainSettings(ITempSetting::class) as ITempSetting

/** Read on each call, so the profile sees settings that changed since launch. */
fun getFbPermissionConfig(): FbPermissionConfig =
    (SettingsProvider.obtainSettings(ITempSetting::class) as ITempSetting).getFbPermissionConfig()

fun getFollowGuideConfig(): ProfileFollowGuideConfig =
    (SettingsProvider.obtainSettings(ITempSetting::class) as ITempSetting).getFollowGuideConfig()

// Early settings request only when the page framework does not finish fast and the launch helper is on
val enableSettingsRequestEarly =
    !PageFrameworkHelper.activityFinishFastFramework() && LaunchHelper.sLaunchHelperEnable
            && (SettingsProvider.obtainSettings(ITempSetting::class) as ITempSetting).getEnableSettingsRequestEarly()

/**
 * Each of these lazies repeats the same ClassRegistry.require lookup on first use and keeps only
 * one field of the result.
 */
val intConfigLazy by lazy {
    ClassRegistry.require(
        VerticalVideoPlaybackSlice::class.java, 578, 1
    ).intConfig
}

val geckoHitCacheLazy by lazy {
    ClassRegistry.require(
        VerticalVideoPlaybackSlice::class.java, 578, 1
    ).enableGeckoHitCache
}

val reverseFeedConfigLazy by lazy {
    ClassRegistry.require(
        VerticalVideoPlaybackSlice::class.java, 578, 1
    ).reverseFeedConfig
}

val streamChunkConfigLazy by lazy {
    (SettingsProvider.obtainSettings(ITempSetting::class) as ITempSetting).getStreamChunkConfig()
}

val weakNetworkConfigLazy by lazy {
    (SettingsProvider.obtainSettings(ITempSetting::class) as ITempSetting).getWeakNetworkConfig()
}

val fbTokenConfigLazy by lazy {
    ClassRegistry.require(
        VerticalVideoPlaybackSlice::class.java, 578, 1
    ).fbTokenConfig
}

fun getFirstBootReportSwitch() = DelayReportSettings.firstBootReportSwitch

private val feedViewPreloadConfig = FeedViewPreloadConfig()

private val eventDispatchConfig = EventDispatchConfig()

fun getPreloadConfig(): FeedViewPreloadConfig = feedViewPreloadConfig

fun getEventConfig(): EventDispatchConfig = eventDispatchConfig

/** The Facebook friends permission dialog's settings, as the follow feed reads them. */
@JvmStatic fun get(): FbPermissionConfig = getFbPermissionConfig()

/** The launch settings, which the views read through TempSettings.getInstance(). */
@JvmStatic fun getInstance(): LaunchOptSetting = launchOptConfig

/** Whether the reward tasks' switch is taken once, at their first use, rather than on each check: no setting turns it on. */
fun getPolarisCacheSetting(): PolarisCacheSetting = PolarisCacheSetting(false)

class PolarisCacheSetting(private val enabled: Boolean) {
    fun isEnabled(): Boolean = enabled
}
}
