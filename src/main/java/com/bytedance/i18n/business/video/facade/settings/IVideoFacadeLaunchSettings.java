package com.bytedance.i18n.business.video.facade.settings;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

/**
 * The video settings that the launch reads first.
 */
@SettingsKey(storageKey = "video_facade_launch_settings")
public interface IVideoFacadeLaunchSettings extends ISettings {
    /** The common video config, as the JSON text that the server gives; empty while none came. */
    String getVideoCommonConfig();
}
