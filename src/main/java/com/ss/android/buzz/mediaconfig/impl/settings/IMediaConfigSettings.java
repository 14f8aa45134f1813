/*
 * App settings under the key media_config_app_settings_keva, giving the media config update
 * interval.
 */
package com.ss.android.buzz.mediaconfig.impl.settings;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

@SettingsKey(value = "media_config_app_settings_keva")
public interface IMediaConfigSettings extends ISettings {

  int getMediaConfigUpdateInterval();

}
