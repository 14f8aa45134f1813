/*
 * Declares the two values read under the launch_opt_settings key: the event blacklist and the
 * refactor flag.
 */
package com.bytedance.i18n.init_applog.settings;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

import java.util.List;

@SettingsKey(key = "launch_opt_settings")
public interface IAppLogAppSettings extends ISettings {
    List<String> appLogEventBlacklist();

    boolean applogRefactor();
}
