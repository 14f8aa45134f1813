/*
 * Declares a settings contract under the launch_opt_settings storage key whose single getter
 * returns the section analyse configuration object.
 */
package com.bytedance.i18n.foundation.init.view_preloader;

import com.bytedance.i18n.sdk.core.section.config.SectionAnalyseConfig;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

@SettingsKey(storageKey = "launch_opt_settings")
public interface ISectionSettings extends ISettings {
    SectionAnalyseConfig getAnalyseConfig();
}
