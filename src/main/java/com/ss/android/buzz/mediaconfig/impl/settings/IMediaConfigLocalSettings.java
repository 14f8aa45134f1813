/*
 * Declares the two local media-config settings, a last-update time and the stored MediaConfigData,
 * under the settings key media_config_local_settings_keva.
 */
package com.ss.android.buzz.mediaconfig.impl.settings;

import com.bytedance.news.common.settings.api.annotation.ILocalSettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;
import com.ss.android.buzz.mediaconfig.model.MediaConfigData;

@SettingsKey(value = "media_config_local_settings_keva")
public interface IMediaConfigLocalSettings extends ILocalSettings {

  long getLastTimeUpdateMediaConfig();

  void setLastTimeUpdateMediaConfig(long value);

  MediaConfigData getMediaConfigData();

  void setMediaConfigData(MediaConfigData mediaConfigData);

}
