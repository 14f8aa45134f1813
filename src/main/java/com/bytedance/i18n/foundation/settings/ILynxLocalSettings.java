package com.bytedance.i18n.foundation.settings;

import com.bytedance.news.common.settings.api.annotation.ILocalSettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

/**
 * The device id last used for Lynx, kept for starts where AppLog has none yet.
 */
@SettingsKey(value = "lynx_local_settings")
public interface ILynxLocalSettings extends ILocalSettings {
    String getLynxDeviceID();

    void setLynxDeviceID(String deviceId);
}
