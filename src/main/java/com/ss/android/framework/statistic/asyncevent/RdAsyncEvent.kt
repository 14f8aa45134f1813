package com.ss.android.framework.statistic.asyncevent

/**
 * An app-log event of the app's own performance and health ("rd_" events), sent like any other.
 */
open class RdAsyncEvent : AsyncEvent()
