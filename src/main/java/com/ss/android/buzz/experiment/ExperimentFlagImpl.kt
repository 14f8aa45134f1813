package com.ss.android.buzz.experiment

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.app_install.AppInstallState

/** The experiment state: guides count their days from the first launch that the install state keeps. */
@ServiceBinding(ExperimentFlag::class)
class ExperimentFlagImpl : ExperimentFlag {
    override fun timeMillis(): Long = AppInstallState.getFirstLaunchTime()
}
