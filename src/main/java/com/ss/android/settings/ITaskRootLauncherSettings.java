/*
 * Declares the single boolean flag read from the settings stored under the launch_opt_settings
 * key.
 */
package com.ss.android.settings;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

@SettingsKey(storageKey = "launch_opt_settings")
public interface ITaskRootLauncherSettings extends ISettings {

    boolean enableTaskRootLaunchMainActivity();

}
