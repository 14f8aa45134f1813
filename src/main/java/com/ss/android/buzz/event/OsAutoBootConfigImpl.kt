package com.ss.android.buzz.event

import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Follows an event helper from when it is attached to a page until it is detached.
 */
interface OsAutoBootConfigImpl {
    fun attach(helper: EventParamHelper)

    fun detach(helper: EventParamHelper)
}
