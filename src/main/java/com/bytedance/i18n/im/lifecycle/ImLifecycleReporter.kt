package com.bytedance.i18n.im.lifecycle

/** Reports the steps of the IM framework's life to the app log. */
interface ImLifecycleReporter {
    fun reportEvent(isError: Boolean, eventName: String)

    fun reportEvent(eventName: String) = reportEvent(false, eventName)
}
