/*
 * Declares two boolean entrance settings; the a_2 string entrance_app_settings_v2 prefixes the key
 * used with spHolder.
 */
package com.ss.android.buzz.settings;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.a_2;

@a_2(a = "entrance_app_settings_v2")
public interface IEntranceSettings extends ISettings {
  boolean enableSplashShowOpt();

  boolean enableRemoveOnResumeGetCookie();
}
