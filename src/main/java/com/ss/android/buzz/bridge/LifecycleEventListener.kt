package com.ss.android.buzz.bridge

import androidx.lifecycle.Lifecycle
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Hears a web page's lifecycle, with the event parameters of the page that hosts it.
 */
interface LifecycleEventListener {
    fun onEvent(lifecycle: Lifecycle, eventParamHelper: EventParamHelper)

    // For a web view that is set up once: the listener hears its lifecycle from now on.
    fun addListenerOnceWebView(lifecycle: Lifecycle, eventParamHelper: EventParamHelper) {
        onEvent(lifecycle, eventParamHelper)
    }
}
