/*
 * Declares the single resource preload config that is read from the launch_opt_settings storage
 * and implemented by IPreloadResourceSettings$$Impl.
 */
package com.ss.android.buzz.settings;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;
import com.ss.android.buzz.resourcePreload.PreloadConfig;

@SettingsKey(storageKey = "launch_opt_settings")
public interface IPreloadResourceSettings extends ISettings {
  PreloadConfig getResPreloadConfig();
}
