package com.ss.android.application.app.feedback.setting;

import com.bytedance.news.common.settings.api.annotation.ILocalSettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

/**
 * What the feedback page keeps on the device: when it last fetched the whole conversation (ms).
 */
@SettingsKey(value = "feedback_local_settings")
public interface IFeedBackLocalSettings extends ILocalSettings {
    long getLastGetAllFeedbackTime();

    void setLastGetAllFeedbackTime(long value);
}
