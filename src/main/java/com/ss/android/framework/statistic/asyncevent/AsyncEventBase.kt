package com.ss.android.framework.statistic.asyncevent

/**
 * An app-log event, sent like any other; the base that the chat room's events extend.
 */
open class AsyncEventBase : AsyncEvent()
