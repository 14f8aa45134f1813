/*
 * Registered as a LaunchTask through ServiceBinding; when run, it reads enableInappUpdate from
 * IAppUpdateLaunchSettings and discards the value.
 */
package com.ss.android.buzz.settings

import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.launch.LaunchTask

@ServiceBinding(LaunchTask::class)
class AppUpdateLaunchTask : LaunchTask {
    override fun run() {
        SettingsManager.obtainSettings(IAppUpdateLaunchSettings::class).enableInappUpdate
    }
}
