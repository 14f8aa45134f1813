package com.ss.android.buzz.settings

import com.bytedance.i18n.common.settings.SettingsAccessor
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.launch.LaunchTask

/**
 * Registered as a LaunchTask, so both local reads run during launch; dropping a line removes that
 * read.
 */
@ServiceBinding(LaunchTask::class)
class HomeSecondTabLaunchTask : LaunchTask {
  // Reads these local settings during launch; the values are not used here.
  override fun run() {
    SettingsAccessor.obtainLocalSettings(IHomeLocalSettings::class).getSecondTabCategory()
    SettingsAccessor.obtainLocalSettings(IHomeLocalSettings::class).getCategoryList()
  }
}
