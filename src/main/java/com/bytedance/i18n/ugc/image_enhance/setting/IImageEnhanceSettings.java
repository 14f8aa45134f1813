/*
 * Settings interface under key ugc_image_enhance_remote_settings whose one getter returns the
 * image enhance config.
 */
package com.bytedance.i18n.ugc.image_enhance.setting;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

@SettingsKey(value = "ugc_image_enhance_remote_settings")
public interface IImageEnhanceSettings extends ISettings {
    ImageEnhanceConfig getImageEnhanceConfig();
}
