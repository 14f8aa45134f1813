/*
 * Settings interface under the key "launch_opt_settings" that exposes the looper config;
 * IFeedFpsOptSettings$$Impl supplies the values.
 */
package com.bytedance.i18n.android.feed.settings;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;
import com.ss.android.buzz.performance.LowLevelLooperConfig;

@SettingsKey(key = "launch_opt_settings")
public interface IFeedFpsOptSettings extends ISettings {
    LowLevelLooperConfig getLowLevelLooperConfig();
}
