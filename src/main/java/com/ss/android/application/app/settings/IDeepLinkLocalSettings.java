/*
 * Declares a local settings contract under storage key deep_link_local_settings that holds a
 * single long launch time stamp.
 */
package com.ss.android.application.app.settings;

import com.bytedance.news.common.settings.api.annotation.ILocalSettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

@SettingsKey(storageKey = "deep_link_local_settings")
public interface IDeepLinkLocalSettings extends ILocalSettings {

    void setLastLaunchTimeStamp(long timeStamp);

    long getLastLaunchTimeStamp();

}
