/*
 * Sends an AsyncEvent under a caller-chosen key through the helper that
 * SimpleImpressionEventHelperManager keeps for the given lifecycle owner. The second function
 * makes the same call with the event as a parameter, under its own JVM name.
 */
@file:JvmName("NoDuplicateEventKt")

package com.ss.android.buzz.util

import androidx.lifecycle.LifecycleOwner
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

fun AsyncEvent.sendEventNoDuplicate(owner: LifecycleOwner, key: String, disableNoDuplicate: Boolean = true) {
    SimpleImpressionEventHelperManager.getHelper(owner).sendEvent(key, this, disableNoDuplicate)
}

@JvmName("sendEventNoDuplicateOf")
fun sendEventNoDuplicate(event: AsyncEvent, owner: LifecycleOwner, key: String, disableNoDuplicate: Boolean = true) =
    event.sendEventNoDuplicate(owner, key, disableNoDuplicate)
