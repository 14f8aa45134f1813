/*
 * Observes LiveData of OneShot events and passes each event's taken content to the callback,
 * skipping null events and null takes.
 */
package com.ss.android.common.result

import androidx.lifecycle.Observer

/**
 * 只需要观察一次的LiveData
 *
 */
class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<OneShot<T?>> {
    override fun onChanged(event: OneShot<T?>?) {
        dispatchEvent(event)
    }

    private fun dispatchEvent(event: OneShot<T?>?) {
        event?.take()?.let(onEventUnhandledContent)
    }
}
