package com.bytedance.i18n.experiment.ab

import com.bytedance.i18n.di.ServiceBinding

/**
 * The experiments of the app (ExperimentConfigs) define none of these switches, so the device is in
 * no group of them and each value is left to its setting.
 */
@ServiceBinding(AbExperimentConfig::class)
class AbExperimentConfigImpl : AbExperimentConfig {
    override fun enableNewCommentRelationTag(): Boolean? = null

    override fun activityTopicStyle(): Int? = null

    override fun accountStatusDialogAbValue(): Boolean? = null
}
