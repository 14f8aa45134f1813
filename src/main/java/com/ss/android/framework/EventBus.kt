package com.ss.android.framework

import android.app.Activity
import android.view.View

/**
 * The debug scanner that a page can open over itself (the feedback page does, in debug builds, for
 * the text "scan"): it makes its view, tells its listeners what it reads, and starts once attached
 * to its view after the camera permission is given.
 */
interface EventBus {
    fun createView(activity: Activity): View?

    fun addListener(listener: EventListener)

    fun removeListener(listener: EventListener)

    fun attach(view: View?)
}

/** Hears what the debug scanner reads. */
abstract class EventListener
