package com.bytedance.i18n.business.follow.experiment

import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.settings.IFollowLaunchSettings

/**
 * The experiment that decides whether the follow feed asks for the contacts permission: group 0
 * does not ask.
 */
interface PermDialogExperimentService {
    fun getExperiment(): PermDialogExperiment
}

class PermDialogExperiment(private val group: Int) {
    fun getGroup(): Int = group
}

/** The follow feed asks for the contacts when the launch settings let it add contacts. */
@ServiceBinding(PermDialogExperimentService::class)
class PermDialogExperimentServiceImpl : PermDialogExperimentService {
    override fun getExperiment(): PermDialogExperiment =
        PermDialogExperiment(if (obtainSettings(IFollowLaunchSettings::class).enableAddContactInFollow) 1 else 0)
}
