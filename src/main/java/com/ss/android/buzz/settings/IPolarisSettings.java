/*
 * Declares the settings served by IPolarisSettings$$Impl under the key polaris_settings_model:
 * three boolean flags and one JSON-backed login config.
 */
package com.ss.android.buzz.settings;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;
import com.ss.android.buzz.settings.config.RedPackageLoginConfig;

@SettingsKey("polaris_settings_model")
public interface IPolarisSettings extends ISettings {
  boolean enableLogoutNewTips();

  RedPackageLoginConfig getRedPackageLoginConfig();

  boolean isEnablePolarisShowFullFaceInTask();

  boolean useLanguageID();
}
