package com.bytedance.i18n.sdk.actiondispatcher

/** Told of an error that an action's handling threw. */
interface ActionErrorHandler {
    fun onError(t: Throwable)
}
