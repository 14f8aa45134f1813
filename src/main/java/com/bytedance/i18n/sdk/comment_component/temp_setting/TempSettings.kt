package com.bytedance.i18n.sdk.comment_component.temp_setting

import com.bytedance.i18n.business.framework.base.app.device.PolarisFeatureFlags
import com.bytedance.i18n.common.settings.SettingsProvider
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.launch.LaunchHelper
import com.ss.android.framework.page.PageFrameworkHelper

object TempSettings {

/**
 * Plain top-level values are read once, when this file's class first loads; later settings changes
 * are not seen here. Each read throws ClassCastException if the provider returns another type.
 */
val launchOptConfig =
    SettingsProvider.obtainSettings(ITempSetting::class).launchOptSetting()

/**
 * Read once and shared by the two delay flags below.
 */
private val feedShowTaskDelayConfig = SettingsProvider.obtainSettings(ITempSetting::class).enableFeedShowTaskDelayConfig()

val enableFeedShowTaskDelay =
    feedShowTaskDelayConfig.getEnableDelay()

private val enableFeedShowTaskDelayForAll =
    feedShowTaskDelayConfig.getEnableDelayForAll()

val jatoActivityGcConfig = SettingsProvider.obtainSettings(ITempSetting::class).jatoActivityGCConfig()

val enableSnapBoostTopicPreload =
    SettingsProvider.obtainSettings(ITempSetting::class).enableSnapBoostTopicPreload()

val enableForbidPushProcessInitTask =
    SettingsProvider.obtainSettings(ITempSetting::class).enableForbidPushProcessInitTask()

// Android Go devices using fore-use delay init get every delay switch on and a 35 s delay
val androidGoConfig =
    if (PolarisFeatureFlags.IS_ANDROID_GO && SettingsProvider.obtainSettings(
            ITempSetting::class
        ).androidGoForeUseDelayInit()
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
        SettingsProvider.obtainSettings(ITempSetting::class).androidGoPreInstallConfig()
    }

val jatoDexTrimOptConfig =
    SettingsProvider.obtainSettings(ITempSetting::class).jatoDexTrimOptConfig()

val geckoOptConfig =
    SettingsProvider.obtainSettings(ITempSetting::class).geckoOptConfig()

val fbRelationConfig =
    SettingsProvider.obtainSettings(ITempSetting::class).getFbRelationConfig()

/** The same Facebook relation settings, as the follow pages name them. */
val fbRelationConfig2 get() = fbRelationConfig

val mFbRelationConfig2 get() = fbRelationConfig

/** The follow pages' settings of finding friends. */
fun followConfig() = fbRelationConfig

val enableGeckoHitCacheEvent =
    SettingsProvider.obtainSettings(ITempSetting::class).enableGeckoHitCacheEvent()

val immersiveVerticalCodeOptConfig =
    SettingsProvider.obtainSettings(ITempSetting::class).immersiveVerticalCodeOptConfig()

val immersiveVerticalKitaConfig =
    SettingsProvider.obtainSettings(ITempSetting::class).immersiveVerticalKitaConfig()

val deepFollowConfig =
    SettingsProvider.obtainSettings(ITempSetting::class).getDeepFollowConfig()

val osAutoBootConfig =
    SettingsProvider.obtainSettings(ITempSetting::class).getOsAutoBootConfig()

/**
 * Lazy values defer the settings read to first access and cache the result; initialization is
 * synchronized by default.
 */
val pushFilterLocationRegionLazy by lazy {
    SettingsProvider.obtainSettings(ITempSetting::class).enablePushFilterLocationRegionRequest()
}

val jigsawEngineResultInterceptorLazy by lazy {
    SettingsProvider.obtainSettings(ITempSetting::class).getEnableOptJigsawEngineResultInterceptor()
}

val textViewLineHeightOptLazy by lazy {
    SettingsProvider.obtainSettings(ITempSetting::class).getEnableTextViewLineHeightOpt()
}

/** The whole group, read on each call. */
@JvmStatic fun getSettings(): ITempSetting = SettingsProvider.obtainSettings(ITempSetting::class)

/** Read on each call, so the profile sees settings that changed since launch. */
fun getFbPermissionConfig(): FbPermissionConfig =
    SettingsProvider.obtainSettings(ITempSetting::class).getFbPermissionConfig()

fun getFollowGuideConfig(): ProfileFollowGuideConfig =
    SettingsProvider.obtainSettings(ITempSetting::class).getFollowGuideConfig()

// Early settings request only when the page framework does not finish fast and the launch helper is on
val enableSettingsRequestEarly =
    !PageFrameworkHelper.activityFinishFastFramework() && LaunchHelper.sLaunchHelperEnable
            && SettingsProvider.obtainSettings(ITempSetting::class).getEnableSettingsRequestEarly()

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
    SettingsProvider.obtainSettings(ITempSetting::class).getStreamChunkConfig()
}

val weakNetworkConfigLazy by lazy {
    SettingsProvider.obtainSettings(ITempSetting::class).getWeakNetworkConfig()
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
