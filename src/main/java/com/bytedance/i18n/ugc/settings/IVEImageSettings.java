/*
 * Declares the VE image config accessor, read through the settings framework from the
 * "ugc_app_settings" block.
 */
package com.bytedance.i18n.ugc.settings;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;
import com.ss.android.application.ugc.UgcVEImageConfig;

@SettingsKey(value = "ugc_app_settings")
public interface IVEImageSettings extends ISettings {
    UgcVEImageConfig getUgcVEImageSettings();
}
