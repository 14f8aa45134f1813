package com.ss.android.buzz.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher

private val sentKeys = HashMap<LifecycleOwner, MutableSet<String>>()

/**
 * Sends the event to the app log. With once set, an event of the same class and key is sent only
 * once while owner lives.
 */
fun sendLifecycleEvent(event: AsyncEvent, owner: LifecycleOwner, key: String, once: Boolean) {
    if (once) {
        val keys = sentKeys[owner] ?: HashSet<String>().also { keys ->
            sentKeys[owner] = keys
            owner.lifecycle.addObserver(LifecycleEventObserver { _, lifecycleEvent ->
                if (lifecycleEvent == Lifecycle.Event.ON_DESTROY) {
                    sentKeys.remove(owner)
                }
            })
        }
        if (!keys.add(event.javaClass.name + key)) {
            return
        }
    }
    AsyncEventDispatcher.dispatch(null, event)
}
