/*
 * Declares a settings contract under the launch_opt_settings storage key, with one boolean preload
 * switch.
 */
package com.bytedance.i18n.foundation.init.raster;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

@SettingsKey(storageKey = "launch_opt_settings")
public interface IRasterSettings extends ISettings {
    boolean enablePreloadClass();
}
