package com.bytedance.i18n.experiment.ab

/**
 * The values of the A/B experiments that this device takes part in; null where it is in no group
 * of that experiment.
 */
interface AbExperimentConfig {
    fun enableNewCommentRelationTag(): Boolean?

    /** The style of activity topic tags on feed cards (1 and 2 show them). */
    fun activityTopicStyle(): Int?

    fun accountStatusDialogAbValue(): Boolean?
}
