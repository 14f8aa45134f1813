/*
 * Declares the server-driven gather settings under the key uggather_app_settings_v2;
 * IUgGatherSettings$$Impl fills them from SettingsData and falls back to defaults.
 */
package com.ss.android.buzz.uggather.settings;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;
import com.ss.android.buzz.uggather.model.DownLoadVideoAndShareGuideSetting;

@SettingsKey(value = "uggather_app_settings_v2")
public interface IUgGatherSettings extends ISettings {

    DownLoadVideoAndShareGuideSetting getDownVideoAndShareGuide();

    boolean getEnableCollectInMoreActionDialog();
}
