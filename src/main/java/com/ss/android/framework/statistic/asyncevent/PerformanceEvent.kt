package com.ss.android.framework.statistic.asyncevent

/** An app-log event that measures how long a step of the app took, sent like any other. */
open class PerformanceEvent : AsyncEvent()
