/*
 * Declares local settings under update_inapp_local_settings_v2: the last in-app update dialog show
 * time and a shown count, each as an int getter and setter.
 */
package com.ss.android.buzz.settings;

import com.bytedance.news.common.settings.api.annotation.ILocalSettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

@SettingsKey(value = "update_inapp_local_settings_v2")
public interface IUpdateInappLocalSettings extends ILocalSettings {
    int getLastInappUpdateDialogShowTime();

    int getShowedInternalCounts();
    
    void setLastInappUpdateDialogShowTime(int value);
    
    void setShowedInternalCounts(int value);
}
