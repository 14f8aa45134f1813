/*
 * Implements LifecycleEventListener with an empty onEvent, so every lifecycle event it receives is
 * ignored.
 */
package com.ss.android.buzz.bridge

import androidx.lifecycle.Lifecycle
import com.ss.android.framework.statistic.params.EventParamHelper

class NoOpEventListener : LifecycleEventListener {
    override fun onEvent(lifecycle: Lifecycle, eventParamHelper: EventParamHelper) {
    }
}
