/*
 * Declares the settings read under the image_preload_launch_settings storage key, backed by
 * IImagePreloadLaunchSettings$$Impl.
 */
package com.bytedance.i18n.settings;

import com.bytedance.i18n.image_preload.ImagePreloadStrategyConfig;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

/**
 * The server's image preload strategies, read at launch.
 */
@SettingsKey(storageKey = "image_preload_launch_settings")
public interface IImagePreloadLaunchSettings extends ISettings {
    /**
     * That implementation never returns null here.
     */
    ImagePreloadStrategyConfig getImagePreloadStrategyConfig();
}
