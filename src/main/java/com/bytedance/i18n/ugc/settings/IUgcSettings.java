/*
 * Declares the general UGC config accessor, served from the shared "ugc_app_settings" settings
 * block.
 */
package com.bytedance.i18n.ugc.settings;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;
import com.ss.android.application.ugc.UgcConfig;

@SettingsKey(value = "ugc_app_settings")
public interface IUgcSettings extends ISettings {
    UgcConfig getUgcSettings();
}
