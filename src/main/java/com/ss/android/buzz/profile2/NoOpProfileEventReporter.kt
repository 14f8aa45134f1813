/*
 * Implements ProfileEventSink with empty methods, so every report sent through it is dropped.
 */
package com.ss.android.buzz.profile2

import android.content.Context

class NoOpProfileEventReporter: ProfileEventSink {
    override fun reportEvent(context: Context, profileResult: Int, result: Boolean) {
    }

    override fun reportEventInList(
        context: Context,
        profileResult: Int,
        result: Boolean,
        resultList: List<Int>?
    ) {
    }
}
