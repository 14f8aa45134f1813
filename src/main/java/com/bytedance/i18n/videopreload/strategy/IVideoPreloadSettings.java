package com.bytedance.i18n.videopreload.strategy;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

/**
 * The server's settings of video preloading. Each flag returns false when nothing has been stored.
 */
@SettingsKey(storageKey = "video_preload_settings_model")
public interface IVideoPreloadSettings extends ISettings {

    /** The feed preloads its videos itself, so the cards do not. */
    boolean enableFeedVideoPreloadOpt();
}
