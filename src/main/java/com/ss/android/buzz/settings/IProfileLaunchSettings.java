/*
 * Declares the profile tab style and the star creator icon config, both read from the
 * launch_opt_settings storage.
 */
package com.ss.android.buzz.settings;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;
import com.ss.android.buzz.settings.config.CreatorIconConfig;

@SettingsKey(storageKey = "launch_opt_settings")
public interface IProfileLaunchSettings extends ISettings {

  int getProfileVideoTabStyle();

    CreatorIconConfig getStarCreatorConfig();

}
