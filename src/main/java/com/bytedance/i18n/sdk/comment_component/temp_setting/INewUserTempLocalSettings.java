package com.bytedance.i18n.sdk.comment_component.temp_setting;

import com.bytedance.news.common.settings.api.annotation.ILocalSettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

/**
 * Device-side state of the new-user settings: when the dynamic features were last installed from
 * the background, in milliseconds.
 */
@SettingsKey(value = "new_user_temp_local_settings")
public interface INewUserTempLocalSettings extends ILocalSettings {
    long getLastInstallTime();

    void setLastInstallTime(long value);
}
