package com.bytedance.i18n.sdk.core.section.dataflow

import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher

/**
 * Thin wrapper that sends a section action through dispatchToMatching.
 */
fun dispatchAction(actionDispatcher: ActionDispatcher, action: SectionAction) {
    actionDispatcher.dispatchToMatching(action)
}

/** Sends a section action to the sections of a page; without the page's dispatcher nothing is sent. */
fun dispatchSectionAction(actionDispatcher: ActionDispatcher?, action: SectionAction) {
    actionDispatcher?.let { dispatchAction(it, action) }
}
