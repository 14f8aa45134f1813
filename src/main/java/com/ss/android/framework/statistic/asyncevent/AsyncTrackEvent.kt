package com.ss.android.framework.statistic.asyncevent

/**
 * An app-log event of a tracked flow, sent like any other.
 */
abstract class AsyncTrackEvent : AsyncEvent()
