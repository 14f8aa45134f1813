/*
 * Declares paired getters and setters for locally persisted video preferences, grouped under the
 * settings key on the interface. The implementation keeps each value under its own storage key,
 * falls back to migrations when a key is absent, and commits on every write.
 */
package com.bytedance.i18n.business.video.facade.settings;

import com.bytedance.news.common.settings.api.annotation.ILocalSettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

@SettingsKey("video_facade_local_settings_v2")
public interface IVideoFacadeLocalSettings extends ILocalSettings {
    String getDevicePerformanceCacheDir();

    boolean getIsUserSetVideoQualitySetting();

    int getLastPerformanceOptionHash();

    int getLocalPerformanceTestCount();

    String getPreloadVideoQuality();

    String getUserVideoQuality();

    void setDevicePerformanceCacheDir(String value);

    void setIsUserSetVideoQualitySetting(boolean value);

    void setLastPerformanceOptionHash(int value);

    void setLocalPerformanceTestCount(int value);

    void setPreloadVideoQuality(String value);

    void setUserVideoQuality(String value);
}
