/*
 * Registers a launch task that reads seven home launch settings in sequence when run. Its only
 * effect is whatever the settings accessor does when a getter is called, since nothing is returned
 * or stored.
 */
package com.ss.android.buzz.settings

import com.bytedance.i18n.common.settings.SettingsAccessor
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.launch.LaunchTask

/**
 * Bound under LaunchTask so it is registered alongside the other launch tasks.
 */
@ServiceBinding(LaunchTask::class)
class HomeLaunchPrefetchTask : LaunchTask {
  // Reads these settings during launch; the values are not used here.
  override fun run() {
    SettingsAccessor.obtainSettings(IHomeLaunchSettings::class).enableShowCategoryTipsNewLogic()
    SettingsAccessor.obtainSettings(IHomeLaunchSettings::class).getMainTitleIconConfig()
    SettingsAccessor.obtainSettings(IHomeLaunchSettings::class).getPrivacyNoteRegionList()
    SettingsAccessor.obtainSettings(IHomeLaunchSettings::class).getFeedExitEnterConfig()
    SettingsAccessor.obtainSettings(IHomeLaunchSettings::class).getEnableFeedExitEnterLogic()
    SettingsAccessor.obtainSettings(IHomeLaunchSettings::class).getFloatingBallConfig()
    SettingsAccessor.obtainSettings(IHomeLaunchSettings::class).getCountDownBannerConfig()
  }
}
