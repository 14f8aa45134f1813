/*
 * Declares the update-dialog flag, the safety-center URL config, the logout-dialog style flag and
 * the clear-cache type, all read from the setting_app_settings_v2 storage.
 */
package com.ss.android.buzz.settings;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;
import com.ss.android.buzz.settings.config.ShowUrlConfig;

@SettingsKey(storageKey = "setting_app_settings_v2")
public interface ISettingSettings extends ISettings {

  boolean getUpdateDialogShow();

  ShowUrlConfig getSafetyCenterShow();

  boolean enableShowNewLogoutDialogStyle();

  int getNewClearCacheType();
}
