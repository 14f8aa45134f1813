package com.bytedance.i18n.sdk.core.section.dataflow

import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher

/**
 * A piece of data that a page sends to its sections. The root group's updater for its model puts
 * the data in place, then the sections bind again.
 */
class SectionDataAction(val data: Any) : SectionAction()

fun sendData(actionDispatcher: ActionDispatcher, data: Any) = dispatchAction(actionDispatcher, SectionDataAction(data))
