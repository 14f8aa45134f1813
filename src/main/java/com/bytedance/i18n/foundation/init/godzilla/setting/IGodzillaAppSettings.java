package com.bytedance.i18n.foundation.init.godzilla.setting;

import com.bytedance.i18n.foundation.init.godzilla.setting.model.CrashPortraitConfig;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

import java.util.List;

/**
 * The server's settings of the crash protection: the known crashes it works around.
 */
@SettingsKey(storageKey = "godzilla_app_settings")
public interface IGodzillaAppSettings extends ISettings {
    List<CrashPortraitConfig> getCrashPortraitList();
}
