/*
 * Declares the push launch settings the app reads, one accessor per stored key, each returning a
 * flag, an interval, a type code or a parsed model object. IPushLaunchSettings$$Impl supplies the
 * storage-backed implementation.
 */
package com.ss.android.application.app.settings;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;
import com.ss.android.application.app.settings.model.FeedShowTaskDelayConfigImpl;
import com.ss.android.application.app.settings.model.GeckoOptConfig;
import com.ss.android.application.app.settings.model.VerticalVideoPlaybackSlice;
import com.ss.android.application.app.settings.model.PushNormalSetting;

/**
 * The storageKey launch_opt_settings matches the prefix of the SettingsSpHolder key the
 * implementation uses for its version, flags and raw data.
 */
@SettingsKey(
        storageKey = "launch_opt_settings"
)
public interface IPushLaunchSettings extends ISettings {
    VerticalVideoPlaybackSlice getPushFrontierSetting();

    boolean getEnableBusinessSendToken();

    boolean showPushPermissionGuide();

    int getGcmWakeJobIntervalSeconds();

    int getRefreshTokenJobIntervalSeconds();

    boolean getEnableLocalPull();

    long getDefaultLocalPullInterval();

    long getDefaultLocalPushRetryInterval();

    boolean getEnableFilterMutiPushReach();

    long getMultiPushReachFilterInterval();

    boolean getEnableNotDisturbUserAtNight();

    PushNormalSetting getPushNormalSetting();

    int pushDarkModeControlType();

    GeckoOptConfig getPullBadgeConfig();

    FeedShowTaskDelayConfigImpl nativePushStyleAfterAndroid12Config();

    boolean getEnablePushSDKDomainSwitch();

    boolean getEnableCustomPushAboveAndroid12();

    boolean getEnablePushFeatureCollect();

    boolean getEnableVivoPushGroupSplit();
}
