/*
 * Answers the video player's feature questions by looking up VideoAppSettings through
 * SettingsAccessor on each call, keeping no state of its own. Prepare-related answers come from
 * the nested prepare config, and watermark settings are copied field by field into a new
 * WaterMarkParams.
 */
package com.bytedance.i18n.foundation.init_video.settings.impl

import com.bytedance.i18n.common.settings.accessors.SettingsAccessor
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.foundation.init_video.settings.VideoAppSettings
import com.bytedance.i18n.sdk.standard.video.config.VideoFeatureConfig
import com.bytedance.i18n.sdk.standard.video.player.watermark.WaterMarkParams

@ServiceBinding(VideoFeatureConfig::class)
class PlayerSettingsImpl : VideoFeatureConfig {
    override fun enableReplayOpt(): Boolean {
        return SettingsAccessor.getSettings(VideoAppSettings::class).enableReplayOpt()
    }

    override fun useSurfaceView(): Boolean {
        return SettingsAccessor.getSettings(VideoAppSettings::class).useSurfaceView()
    }

    /**
     * Each prepare getter fetches getVideoPrepareConfig again on every call rather than holding a
     * reference to it.
     */
    override fun enablePrepare(): Boolean {
        return SettingsAccessor.getSettings(VideoAppSettings::class).getVideoPrepareConfig().enablePrepare()
    }

    override fun enablePreRender(): Boolean {
        return SettingsAccessor.getSettings(VideoAppSettings::class).getVideoPrepareConfig().enablePreRender()
    }

    override fun getPrepareCount(): Int {
        return SettingsAccessor.getSettings(VideoAppSettings::class).getVideoPrepareConfig().getPrepareCount()
    }

    override fun getPrepareTimeout(): Int {
        return SettingsAccessor.getSettings(VideoAppSettings::class).getVideoPrepareConfig().getPrepareTimeout()
    }

    /**
     * The prepare mode is an integer and only 1 counts as on, so 0 or 2 both give false.
     */
    override fun isPrepareModeOn(): Boolean {
        return SettingsAccessor.getSettings(VideoAppSettings::class).getVideoPrepareConfig().getPrepareMode() == 1
    }

    override fun enableAsyncPrepare(): Boolean {
        return SettingsAccessor.getSettings(VideoAppSettings::class).getVideoPrepareConfig().enableAsyncPrepare()
    }

    override fun enablePlayOpt(): Boolean {
        return SettingsAccessor.getSettings(VideoAppSettings::class).enablePlayOpt()
    }

    override fun playerMemoryOpt(): Boolean {
        return SettingsAccessor.getSettings(VideoAppSettings::class).playerMemoryOpt()
    }

    /**
     * Builds a new WaterMarkParams per call. The arguments are positional: enabled, width and
     * height ratios, x and y margin ratios, gravity, alpha, min and max width ratios, show delay,
     * then show duration. Swapping two arguments of the same type would still compile but would
     * mix up the values.
     */
    override fun getWaterMarkParams(): WaterMarkParams {
        val param = SettingsAccessor.getSettings(VideoAppSettings::class).getVideoWaterMarkStrategy()
        return WaterMarkParams(
            param.isEnabled(),
            param.getWidthRatio(),
            param.getHeightRatio(),
            param.getMarginXRatio(),
            param.getMarginYRatio(),
            param.getGravity(),
            param.getAlpha(),
            param.getMinWidthRatio(),
            param.getMaxWidthRatio(),
            param.getShowDelay(),
            param.getShowDuration()
        )
    }
}
