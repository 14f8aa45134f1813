package com.ss.android.framework.statistic.asyncevent

/**
 * An event that may decide not to be sent: AsyncEventDispatcher drops it while isSuppressed()
 * gives 1.
 */
open class SuppressibleAsyncEvent : AsyncEvent() {
    open fun isSuppressed(): Int = 0
}
