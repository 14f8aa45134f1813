/*
 * Runs at launch as a LaunchTask bound through ServiceBinding, fetching the ITempSetting group and
 * calling enableReplaceRecycleViewItemStateOwner on it.
 */
package com.bytedance.i18n.sdk.comment_component.temp_setting

import com.bytedance.i18n.common.settings.SettingsProvider
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.launch.LaunchTask

@ServiceBinding(LaunchTask::class)
class TempSettingLaunchTask : LaunchTask {
    override fun run() {
        val practice = SettingsProvider.obtainSettings(ITempSetting::class)
        practice.enableReplaceRecycleViewItemStateOwner()
    }
}
