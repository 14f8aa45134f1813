package com.ss.android.buzz.ug.settings

import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.launch.LaunchTask

/**
 * Bound as a LaunchTask, so run executes during app launch.
 */
@ServiceBinding(LaunchTask::class)
class DiwaliLaunchTask : LaunchTask {

    override fun run() {
        // Reads the Diwali config at launch; the value itself is not used.
        SettingsManager.obtainSettings(IDiwaliSettings::class).diwaliConfig
    }
}
