package com.ss.android.buzz.settings

import com.bytedance.i18n.common.settings.SettingsAccessor
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.launch.LaunchTask
import com.ss.android.buzz.settings.lottie.ILottieOptAppSettings

/**
 * Registered as a LaunchTask, so this read runs with the other launch tasks.
 */
@ServiceBinding(LaunchTask::class)
class LottieOptLaunchTask : LaunchTask {
  // Reads the Lottie settings during launch; the value is not used here.
  override fun run() {
    SettingsAccessor.obtainSettings(ILottieOptAppSettings::class).getLottieOptConfig()
  }
}
