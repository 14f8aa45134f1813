/*
 * Declares one locally stored setting under the applog_local_settings key: the last scan URL, with
 * a getter and a setter.
 */
package com.bytedance.i18n.init_applog.settings;

import com.bytedance.news.common.settings.api.annotation.ILocalSettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

@SettingsKey(key = "applog_local_settings")
public interface IAppLogLocalSettings extends ILocalSettings {
    String getLastScanUrl();

    void setLastScanUrl(String value);
}
