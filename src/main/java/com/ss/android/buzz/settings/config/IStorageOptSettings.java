/*
 * Declares settings under the key storage_app_settings_v2 that expose one value, a
 * StorageOptConfig, taken from app settings data.
 */
package com.ss.android.buzz.settings.config;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;
import com.ss.android.storage.StorageOptConfig;

@SettingsKey("storage_app_settings_v2")
public interface IStorageOptSettings extends ISettings {

    StorageOptConfig getStorageOptConfig();
}
