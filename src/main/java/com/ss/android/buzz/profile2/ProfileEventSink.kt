package com.ss.android.buzz.profile2

import android.content.Context

/**
 * Reports the outcome of a profile step (profileResult names the step) as an event.
 */
interface ProfileEventSink {
    fun reportEvent(context: Context, profileResult: Int, result: Boolean)

    fun reportEventInList(context: Context, profileResult: Int, result: Boolean, resultList: List<Int>?)
}
