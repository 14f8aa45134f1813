/*
 * Turns each reported IM step into a lifecycle event and hands it to the asynchronous event
 * dispatcher.
 */
package com.bytedance.i18n.im.lifecycle

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.im.event.ImLifecycleEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher

@ServiceBinding(ImLifecycleReporter::class)
class ImLifecycleReporterImpl : ImLifecycleReporter {
    override fun reportEvent(isError: Boolean, eventName: String) {
        // The error flag travels as 1 for an error and 0 otherwise.
        AsyncEventDispatcher.dispatch(ImLifecycleEvent(eventName, if (isError) 1 else 0))
    }
}
