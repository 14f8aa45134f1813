package com.ss.android.framework.statistic.asyncevent

/** An app-log event with no parameters of its own beyond its fields, sent like any other. */
open class CommonAsyncEvent : AsyncEvent()
