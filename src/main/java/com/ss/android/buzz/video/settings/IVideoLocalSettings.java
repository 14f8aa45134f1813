/*
 * Declares the locally stored video settings under key video_local_settings_v2: a setter and
 * getter for the last video quality stall time.
 */
package com.ss.android.buzz.video.settings;

import com.bytedance.news.common.settings.api.annotation.ILocalSettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

@SettingsKey(key = "video_local_settings_v2")
public interface IVideoLocalSettings extends ILocalSettings {
    void setLastVideoQualityStallTime(long value);
    long getLastVideoQualityStallTime();
}
