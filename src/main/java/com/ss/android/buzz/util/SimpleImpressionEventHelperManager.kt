package com.ss.android.buzz.util

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.ss.android.buzz.event.sendEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import java.util.WeakHashMap

/** One helper per page, dropped when the page is destroyed, so a page sends each keyed event once. */
object SimpleImpressionEventHelperManager {
    private val helpers = WeakHashMap<LifecycleOwner, SimpleImpressionEventHelper>()

    fun getHelper(owner: LifecycleOwner): SimpleImpressionEventHelper = synchronized(helpers) {
        helpers.getOrPut(owner) {
            owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    synchronized(helpers) { helpers.remove(owner) }
                }
            })
            SimpleImpressionEventHelper()
        }
    }
}

/** The keys a page has sent its events under. */
class SimpleImpressionEventHelper {
    private val sentKeys = HashSet<String>()

    /** Sends the event; with noDuplicate, only the first time under its key. */
    fun sendEvent(key: String, event: AsyncEvent, noDuplicate: Boolean) {
        val first = synchronized(sentKeys) { sentKeys.add(key) }
        if (first || !noDuplicate) {
            sendEvent(event)
        }
    }

    /** Forgets the sent keys, so the page's events go out again. */
    fun reset() = synchronized(sentKeys) { sentKeys.clear() }
}
