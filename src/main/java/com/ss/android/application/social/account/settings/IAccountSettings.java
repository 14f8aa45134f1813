package com.ss.android.application.social.account.settings;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

/**
 * The server's settings of the account module.
 */
@SettingsKey(storageKey = "account_settings")
public interface IAccountSettings extends ISettings {
    /** The Facebook permission that a share through its SDK asks for. */
    String getFbReadPermission();
}
