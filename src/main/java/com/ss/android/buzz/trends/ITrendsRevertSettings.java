package com.ss.android.buzz.trends;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

/**
 * The server's settings of how many trends show.
 */
@SettingsKey(storageKey = "trends_revert_settings")
public interface ITrendsRevertSettings extends ISettings {
    TrendsRevertConfig getConfig();
}
