/*
 * Declares login-launch settings read from storage key launch_opt_settings: three boolean login
 * switches and an external login item count.
 */
package com.ss.android.application.app.settings;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

@SettingsKey(storageKey = "launch_opt_settings")
public interface ILoginLaunchSettings extends ISettings {

    boolean enableNotificationLogin();

    boolean getEnableLineLogin();

    int getExternalLoginItemCount();

    boolean getEnableOneKeyLogin();
}
