/*
 * Declares settings under the key buzz_model that expose one value, a StorageClearConfig, taken
 * from app settings data.
 */
package com.ss.android.buzz.settings.config;

import com.bytedance.i18n.sdk.storage.config.StorageClearConfig;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

@SettingsKey("buzz_model")
public interface IStorageSettingsInBuzzSp extends ISettings {

    StorageClearConfig getStorageConfig();
}
