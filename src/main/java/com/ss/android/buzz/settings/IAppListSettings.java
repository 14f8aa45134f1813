/*
 * Declares the install check list setting, kept under the launch_opt_settings storage key.
 */
package com.ss.android.buzz.settings;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

@SettingsKey(storageKey = "launch_opt_settings")
public interface IAppListSettings extends ISettings {
    String getAppInstallCheckList();
}
