package com.ss.android.buzz.immersive.event

import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * The base of the immersive viewer's events.
 */
open class ImmersiveBaseEvent : AsyncEvent()
