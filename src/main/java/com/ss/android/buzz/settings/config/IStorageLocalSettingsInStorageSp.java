/*
 * Declares local settings under the key buzz_helo_storage_model that store two long timestamps,
 * the last clear time and the last report time, each with a getter and a setter.
 */
package com.ss.android.buzz.settings.config;

import com.bytedance.news.common.settings.api.annotation.ILocalSettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

@SettingsKey("buzz_helo_storage_model")
public interface IStorageLocalSettingsInStorageSp extends ILocalSettings {

    long getLastClearTime();

    void setLastClearTime(long time);

    long getLastReportTime();

    void setLastReportTime(long time);
}
