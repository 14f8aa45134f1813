/*
 * Declares the settings interface for the launch_opt_settings key; its one accessor returns the
 * view-preloader config that IHeloViewPreloaderCoreSetting$$Impl serves from storage.
 */
package com.bytedance.i18n.foundation.init.view_preloader.setting;

import com.bytedance.i18n.sdk.core.view_preloader.config.ViewPreloaderCoreConfig;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

@SettingsKey("launch_opt_settings")
public interface IHeloViewPreloaderCoreSetting extends ISettings {
    ViewPreloaderCoreConfig heloViewPreloaderCoreSetting();
}
