package com.ss.android.framework.statistic.asyncevent

/** The app log's event under the name that the chat and live rooms' pending events use. */
typealias AbsTaggedEventV3 = AsyncEvent
