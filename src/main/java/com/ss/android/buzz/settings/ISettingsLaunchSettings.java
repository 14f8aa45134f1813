/*
 * Declares the launch_opt_settings group, whose one value, the update config,
 * ISettingsLaunchSettings$$Impl loads from storage or falls back to a default.
 */
package com.ss.android.buzz.settings;

import com.bytedance.i18n.business.update.settings.model.UpdateConfig;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

@SettingsKey(value = "launch_opt_settings")
public interface ISettingsLaunchSettings extends ISettings {
    UpdateConfig getUpdateConfig();
}
