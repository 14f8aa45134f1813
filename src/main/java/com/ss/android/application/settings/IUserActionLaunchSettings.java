/*
 * Exposes the upload strategy of the launch_opt_settings group; the implementation returns a
 * default when the key is missing or unparsable.
 */
package com.ss.android.application.settings;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;
import com.ss.android.application.settings.model.UserActionUploadStrategy;

@SettingsKey(
  value = "launch_opt_settings"
)
public interface IUserActionLaunchSettings extends ISettings {
  UserActionUploadStrategy getUserActionUploadStrategySettings();
}
