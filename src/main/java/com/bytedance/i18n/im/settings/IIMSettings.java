package com.bytedance.i18n.im.settings;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

/** The server's messaging switches. */
@SettingsKey(value = "im_settings")
public interface IIMSettings extends ISettings {
    /** Never null: an empty config, messaging off, until the server sends one. */
    ImAuthorityConfig getIMAuthorityConfig();
}
