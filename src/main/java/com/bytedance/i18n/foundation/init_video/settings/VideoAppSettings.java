package com.bytedance.i18n.foundation.init_video.settings;

import com.bytedance.i18n.business.video.facade.service.model.VideoWaterMarkStrategy;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

/**
 * The server's switches of the video player, as PlayerSettingsImpl hands them to the player.
 */
@SettingsKey(storageKey = "video_app_settings")
public interface VideoAppSettings extends ISettings {
    boolean enableReplayOpt();

    boolean useSurfaceView();

    VideoPrepareConfig getVideoPrepareConfig();

    boolean enablePlayOpt();

    boolean playerMemoryOpt();

    VideoWaterMarkStrategy getVideoWaterMarkStrategy();
}
