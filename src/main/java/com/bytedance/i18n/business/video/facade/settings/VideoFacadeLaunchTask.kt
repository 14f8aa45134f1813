package com.bytedance.i18n.business.video.facade.settings

import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.launch.LaunchTask

@ServiceBinding(
    service = LaunchTask::class
)
/**
 * Only run does work; the launch hooks just defer to the LaunchTask defaults.
 */
class VideoFacadeLaunchTask : LaunchTask {

    override fun onLaunchStart() {
        super.onLaunchStart()
    }

    override fun onLaunchStop() {
        super.onLaunchStop()
    }

    // Touches the launch settings so the video common config is loaded early
    override fun run() {
        obtainSettings(IVideoFacadeLaunchSettings::class).videoCommonConfig
    }
}
