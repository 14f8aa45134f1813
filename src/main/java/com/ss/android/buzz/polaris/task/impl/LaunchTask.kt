package com.ss.android.buzz.polaris.task.impl

import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.ss.android.buzz.settings.IPolarisLocalSettings

/** Counts the app's launches with the reward tasks on. */
class LaunchTask : PolarisTask {
    override fun launch() {
        obtainLocalSettings(IPolarisLocalSettings::class).run { launchNum += 1 }
    }
}
