/*
 * Declares the webx prefetch configuration setting under the launch_opt_settings storage key.
 */
package com.ss.android.buzz.settings;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;
import com.ss.android.buzz.settings.config.PrefetchConfig;

@SettingsKey(storageKey = "launch_opt_settings")
public interface IBrowserLaunchSettings extends ISettings {
    PrefetchConfig getWebXConfig();
}
