/*
 * Declares getters and setters for the current and last UI language strings, kept in the local
 * settings store named by the key annotation.
 */
package android.ss.com.uilanguage.settings;

import com.bytedance.news.common.settings.api.annotation.ILocalSettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

/**
 * 保存全局多语言设置
 */
@SettingsKey(value = "ui_language_local_storage_name")
public interface IUILanguageLocalSettings extends ILocalSettings {
    String getCurrentUILanguage();

    void setCurrentUILanguage(String value);

    String getLastUILanguage();

    void setLastUILanguage(String value);
}
