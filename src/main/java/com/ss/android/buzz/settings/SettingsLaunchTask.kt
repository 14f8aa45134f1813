/*
 * A launch task registered through ServiceBinding whose run reads updateConfig from
 * ISettingsLaunchSettings and discards the value.
 */
package com.ss.android.buzz.settings

import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.launch.LaunchTask

@ServiceBinding(LaunchTask::class)
class SettingsLaunchTask : LaunchTask {
    override fun run() {
        SettingsManager.obtainSettings(ISettingsLaunchSettings::class).updateConfig
    }
}
