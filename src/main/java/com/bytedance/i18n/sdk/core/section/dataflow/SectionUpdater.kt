package com.bytedance.i18n.sdk.core.section.dataflow

/**
 * Applies an action to a model in place. UpdaterProvider picks the updater by model class and
 * action class.
 */
interface SectionUpdater<MODEL, ACTION> {
    fun update(model: MODEL, action: ACTION)
}
