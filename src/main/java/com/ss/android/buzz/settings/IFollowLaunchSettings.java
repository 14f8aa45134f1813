/*
 * Declares three launch settings read from the launch_opt_settings group: a language list and two
 * feature flags.
 */
package com.ss.android.buzz.settings;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

import java.util.List;

@SettingsKey("launch_opt_settings")
public interface IFollowLaunchSettings extends ISettings {
  List<String> getKolRecommendList();

  boolean getEnableAddContactInFollow();

  boolean enableRecommendCardOpt();
}
