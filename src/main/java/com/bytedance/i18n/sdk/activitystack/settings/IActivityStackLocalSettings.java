package com.bytedance.i18n.sdk.activitystack.settings;

import com.bytedance.news.common.settings.api.annotation.ILocalSettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

/**
 * What the activity stack keeps on the device: how many times the app has become active.
 */
@SettingsKey(value = "activity_stack_local_settings")
public interface IActivityStackLocalSettings extends ILocalSettings {
    long getAppActiveCount();

    void setAppActiveCount(long value);
}
