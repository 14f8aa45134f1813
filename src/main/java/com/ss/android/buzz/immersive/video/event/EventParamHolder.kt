/*
 * Keeps the most recently set EventParamHelper reachable app-wide through a weak reference, so the
 * getter returns null once that helper has been garbage-collected.
 */
package com.ss.android.buzz.immersive.video.event

import com.ss.android.framework.statistic.params.EventParamHelper
import java.lang.ref.WeakReference

object EventParamHolder {
    private var helperRef: WeakReference<EventParamHelper>? = null

    fun getEventParamHelper(): EventParamHelper? = helperRef?.get()

    fun setEventParamHelper(eventParamHelper: EventParamHelper) {
        helperRef = WeakReference(eventParamHelper)
    }
}
