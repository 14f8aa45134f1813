package com.bytedance.i18n.sdk.core.section.dataflow

import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher

/**
 * Thin wrapper that sends a section action through dispatchToMatching.
 */
fun dispatchAction(actionDispatcher: ActionDispatcher, action: SectionAction) {
    actionDispatcher.dispatchToMatching(action)
}
