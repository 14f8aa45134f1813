/*
 * Declares the two settings that IInitAppSettings$$Impl reads from storage and refreshes in
 * updateSettings.
 */
package com.ss.android.buzz.settings.init;

import com.bytedance.news.common.settings.api.annotation.ISettings;

@com.bytedance.news.common.settings.api.annotation.a_2(a = "init_app_settings")
public interface IInitAppSettings extends ISettings{
  InitActionSettings getInitActionSettings();

  boolean enableGeckoSyncPush();

}
