/*
 * Declares the home-screen settings served under the "home_settings_model" key: a pull interval in
 * milliseconds, an immersive-feed flag and three config objects. IHomeSettings$$Impl implements
 * them over SettingsStorage.
 */
package com.ss.android.buzz.settings;

import com.bytedance.i18n.business.home.service.model.H5ChannelConfig;
import com.bytedance.i18n.business.home.service.model.MeTabGuideConfig;
import com.bytedance.i18n.business.home.service.model.TabBannerConfig;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

@SettingsKey(value = "home_settings_model")
public interface IHomeSettings extends ISettings {

    long getCategoryTipPullIntervalMillis();

    boolean enableHomeImmersiveFeed();

    H5ChannelConfig getConfigurableH5ChannelConfig();

    MeTabGuideConfig getMeTabGuideConfig();

    TabBannerConfig getTabBannerConfig();
}
