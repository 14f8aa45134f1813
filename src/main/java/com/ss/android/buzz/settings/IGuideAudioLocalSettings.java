/*
 * Declares one integer count setting, which its $$Impl class keeps in SettingsStorage and reads as
 * 0 when unset.
 */
package com.ss.android.buzz.settings;

import com.bytedance.news.common.settings.api.annotation.ILocalSettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

@SettingsKey(storageKey = "audio_guide_model")
public interface IGuideAudioLocalSettings extends ILocalSettings {
    void setAudioGuideCount(int count);

    int getAudioGuideCount();
}
