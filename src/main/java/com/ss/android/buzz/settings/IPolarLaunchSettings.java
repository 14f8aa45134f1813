/*
 * Declares the launch-time settings read through IPolarLaunchSettings$$Impl: two JSON-backed
 * config objects and two boolean flags, grouped under the settings key launch_opt_settings.
 */
package com.ss.android.buzz.settings;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;
import com.ss.android.buzz.settings.config.PolarisConfig;
import com.ss.android.buzz.polaris.model.PolarisStayTaskConfig;

@SettingsKey("launch_opt_settings")
public interface IPolarLaunchSettings extends ISettings {
  PolarisConfig getPolarisConfig();

  PolarisStayTaskConfig getPolarisStayTaskConfig();

  boolean isEnablePolarisClientAbTest();

  boolean isEnablePolarisShowIcon32();
}
