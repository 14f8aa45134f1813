package com.bytedance.i18n.lynx.impl.settings;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

/**
 * Server-pushed config of the Lynx pages.
 */
@SettingsKey(value = "lynx_settings")
public interface ILynxSettings extends ISettings {
    /**
     * The Lynx scenes, by name.
     */
    LynxSceneSettings getLynxConfig();
}
