/*
 * Declares the in-app update switch under the launch_opt_settings storage key.
 */
package com.ss.android.buzz.settings;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

@SettingsKey(storageKey = "launch_opt_settings")
public interface IAppUpdateLaunchSettings extends ISettings {
    boolean getEnableInappUpdate();
}
