/*
 * Declares typed accessors for the launch_opt_settings group: boolean flags, one string and config
 * objects. Each is bound to a JSON key of the app settings, which the implementation reads lazily
 * and pins after the first call.
 */
package com.bytedance.i18n.sdk.comment_component.temp_setting;

import com.bytedance.i18n.network.weaknetwork.WeakNetworkConfig;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

/**
 * The implementation's version, cache and token bookkeeping uses this same name, followed by an
 * underscore and the interface's full name.
 */
@SettingsKey(key = "launch_opt_settings")
public interface ITempSetting extends ISettings {
    /**
     * Defaults to true when unset; every other boolean accessor here defaults to false.
     */
    boolean androidGoForeUseDelayInit();

    AndroidGoPreInstallConfig androidGoPreInstallConfig();

    ConfigDecoder enableFeedShowTaskDelayConfig();

    boolean enableForbidPushProcessInitTask();

    boolean enableGeckoHitCacheEvent();

    boolean enablePushFilterLocationRegionRequest();

    boolean enableReplaceRecycleViewItemStateOwner();

    boolean enableSnapBoostTopicPreload();

    /**
     * Bound to key deep_follow_config.
     */
    BaseMusicPlayer getDeepFollowConfig();

    boolean getEnableGodzillaInitEarly();

    boolean getEnableJatoScheduler();

    boolean getEnableOptJigsawEngineResultInterceptor();

    boolean getEnableSettingsRequestEarly();

    boolean getEnableTextViewLineHeightOpt();

    FbPermissionConfig getFbPermissionConfig();

    FbRelationConfig getFbRelationConfig();

    ProfileFollowGuideConfig getFollowGuideConfig();

    /** The page that an invite to the app links to. */
    String getInviteUrl();

    LowLevelMachineOptRecyclerViewConfig getLLMOptRecyclerViewConfig();

    OsAutoBootConfig getOsAutoBootConfig();

    StreamChunkConfig getStreamChunkConfig();

    WeakNetworkConfig getWeakNetworkConfig();

    ImmersiveVerticalCodeOptConfig immersiveVerticalCodeOptConfig();

    ImmersiveVerticalKitaConfig immersiveVerticalKitaConfig();

    JatoActivityGCConfig jatoActivityGCConfig();

    JatoDexTrimOptConfig jatoDexTrimOptConfig();

    LaunchOptSetting launchOptSetting();

    GeckoOptConfig geckoOptConfig();
}
