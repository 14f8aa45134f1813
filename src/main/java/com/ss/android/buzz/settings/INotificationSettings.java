/*
 * Declares the single notification-center config that the settings framework serves under the
 * "launch_opt_settings" key, implemented by INotificationSettings$$Impl.
 */
package com.ss.android.buzz.settings;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;
import com.ss.android.notification.config.NotificationCenterConfig;

@SettingsKey(value = "launch_opt_settings")
public interface INotificationSettings extends ISettings {

    NotificationCenterConfig getNotificationCenterConfig();
}
