package com.bytedance.i18n.settings;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

/**
 * The server's avatar switches: whether the profile header shows the small avatar while the full
 * one loads, and whether its viewer offers the original image.
 */
@SettingsKey(storageKey = "avatar_settings")
public interface IAvatarSettings extends ISettings {
    boolean isThumbAvatarEnabled();

    boolean isOriginAvatarEnabled();
}
