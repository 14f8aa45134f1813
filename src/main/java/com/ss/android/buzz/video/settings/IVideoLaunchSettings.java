/*
 * Declares the video launch settings under the settings key launch_opt_settings. Each getter
 * returns a stored primitive or an object parsed from JSON text, with defaults applied by
 * IVideoLaunchSettings$$Impl.
 */
package com.ss.android.buzz.video.settings;

import com.bytedance.i18n.sdk.standard.video.player.config.VideoEngineOptions;
import com.bytedance.i18n.sdk.standard.video.player.config.VideoEngineValueConfig;
import com.bytedance.i18n.videoframework.dataloader.DataLoaderConfig;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;
import com.ss.android.buzz.video.settings.model.VideoNetworkQualityConfig;
import com.ss.android.buzz.video.settings.model.VideoPlayerOptionAbConfig;
import com.ss.android.buzz.video.settings.model.VideoTTOptionCopy;

@SettingsKey(key = "launch_opt_settings")
public interface IVideoLaunchSettings extends ISettings {
    /**
     * False unless a settings update stored android_video_rate_manual.
     */
    boolean getVideoBitrateManualEnable();

    /**
     * Defaults to 3 when video_play_stall_time was never stored.
     */
    int getVideoBitrateMaxStallCount();

    int getVideoDefaultResolutionWifi();
    //播放器上报事件相关开关
    boolean getVideoLoggerNewEnable();

    VideoEngineOptions getVideoEngineOptions();

    VideoEngineValueConfig getVideoEngineValueConfig();

    VideoPlayerOptionAbConfig getVideoPlayerOptionAbConfig();
    //data loader 设置的 DataLoaderConfig，json 数据
    DataLoaderConfig getDataLoaderOptions();

    /**
     * After the first resolved read, this keeps returning that same object and ignores later
     * updates.
     */
    VideoNetworkQualityConfig getVideoNetworkQualityConfig();

    VideoTTOptionCopy getVideoTTOptionCopy();
}
