/*
 * Declares a persisted long for the last database shrink time; the implementation returns 0 when
 * nothing is stored.
 */
package com.ss.android.application.settings;

import com.bytedance.news.common.settings.api.annotation.ILocalSettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

@SettingsKey(
  value = "useraction_local_settings_v2"
)
public interface IUserActionLocalSettings extends ILocalSettings {
  long getLastShrinkDbTime();

  void setLastShrinkDbTime(long lastShrinkDbTime);
}
