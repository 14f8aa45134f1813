/*
 * Declares three boolean flags read from the settings stored under the video_top_settings_model
 * key.
 */
package com.ss.android.settings;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

@SettingsKey(storageKey = "video_top_settings_model")
public interface IVideoTopSettings extends ISettings {

    boolean isFixDetailDeleteVideoPauseEnable();

    boolean enablePlayDelayOpt();

    boolean enableReplayOpt();
}
