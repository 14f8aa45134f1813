package com.bytedance.i18n.sdk.app_install.settings;

import com.bytedance.news.common.settings.api.annotation.ILocalSettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

/**
 * Device-side install state: the version codes seen across launches and the first launch.
 * A stored compare code of 0 means nothing was stored yet, that is a fresh install.
 */
@SettingsKey(value = "app_install_local_settings")
public interface IAppInstallLocalSettings extends ILocalSettings {
    long getFirstLaunchTime();

    void setFirstLaunchTime(long firstLaunchTime);

    int getLastVersionCode();

    void setLastVersionCode(int lastVersionCode);

    int getVersionCodeForCompare();

    void setVersionCodeForCompare(int versionCode);

    boolean getIsFirstFrameLaunch();

    void setIsFirstFrameLaunch(boolean firstFrameLaunch);
}
