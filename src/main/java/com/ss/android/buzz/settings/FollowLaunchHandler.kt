/*
 * Runs as a launch task that reads two follow launch settings and discards both results.
 */
package com.ss.android.buzz.settings

import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.launch.LaunchTask

@ServiceBinding(value = LaunchTask::class)
class FollowLaunchHandler : LaunchTask {
    override fun run() {
        SettingsManager.obtainSettings(IFollowLaunchSettings::class).getEnableAddContactInFollow()
        SettingsManager.obtainSettings(IFollowLaunchSettings::class).enableRecommendCardOpt()
    }
}
