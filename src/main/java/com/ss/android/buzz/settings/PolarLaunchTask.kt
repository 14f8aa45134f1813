/*
 * A launch task whose run reads three values from IPolarLaunchSettings in turn (the two flags,
 * then polarisConfig) and discards each one. Every read calls obtainSettings again.
 */
package com.ss.android.buzz.settings

import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.launch.LaunchTask

@ServiceBinding(LaunchTask::class)
class PolarLaunchTask : LaunchTask {
    override fun run() {
        SettingsManager.obtainSettings(IPolarLaunchSettings::class).isEnablePolarisShowIcon32
        SettingsManager.obtainSettings(IPolarLaunchSettings::class).isEnablePolarisClientAbTest
        SettingsManager.obtainSettings(IPolarLaunchSettings::class).polarisConfig
    }
}
