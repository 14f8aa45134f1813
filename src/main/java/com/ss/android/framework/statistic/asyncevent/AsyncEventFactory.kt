package com.ss.android.framework.statistic.asyncevent

/** Makes the event that a video layer reports of an action, such as a seek. */
open class AsyncEventFactory
