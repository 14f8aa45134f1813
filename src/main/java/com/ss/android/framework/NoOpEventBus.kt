package com.ss.android.framework

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.bytedance.i18n.di.ServiceBinding
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Stand-in for the debug scanner, a camera device that is not here: it gives an empty view, keeps
 * its listeners, and reads nothing once attached.
 */
@ServiceBinding(EventBus::class)
class NoOpEventBus : EventBus {
    private val listeners = CopyOnWriteArrayList<EventListener>()

    override fun createView(activity: Activity): View = FrameLayout(activity)

    override fun addListener(listener: EventListener) {
        listeners.add(listener)
    }

    override fun removeListener(listener: EventListener) {
        listeners.remove(listener)
    }

    override fun attach(view: View?) {
    }
}
