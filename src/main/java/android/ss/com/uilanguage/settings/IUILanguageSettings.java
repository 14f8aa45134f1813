/*
 * Declares one boolean setting, read from the settings model named by the key annotation.
 */
package android.ss.com.uilanguage.settings;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

@SettingsKey(value = "ui_language_settings_model")
public interface IUILanguageSettings extends ISettings {
    boolean uiLanguageUpdateEnable();
}
