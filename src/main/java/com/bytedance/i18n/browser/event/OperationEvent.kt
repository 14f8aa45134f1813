package com.bytedance.i18n.browser.event

/** Posted on the EventBus to the pages of a flow: action 1 closes them, as a finished bind does. */
class OperationEvent(val action: Int)
