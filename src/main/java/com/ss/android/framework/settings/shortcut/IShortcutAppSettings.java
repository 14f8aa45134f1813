/*
 * Declares the settings group keyed launch_opt_settings with its single shortcuts accessor;
 * IShortcutAppSettings$$Impl provides the storage-backed implementation.
 */
package com.ss.android.framework.settings.shortcut;

import com.bytedance.i18n.business.framework.settings.launch.shortcut.ShortcutsConfig;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

@SettingsKey("launch_opt_settings")
public interface IShortcutAppSettings extends ISettings {
  ShortcutsConfig getShortcutsConfig();
}
