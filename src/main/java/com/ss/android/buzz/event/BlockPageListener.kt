package com.ss.android.buzz.event

import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Told how a web page that blocks the user loads: its response code, its timings, its event
 * helper's life, and when the page is unblocked.
 */
interface BlockPageListener {
    fun onCode(code: Int)

    fun onTimings(navStart: Long?, metricsNavStart: Long?, apiNavStart: Long?, url: String?)

    fun onHelperReady(helper: EventParamHelper)

    fun onHelperBound(helper: EventParamHelper)

    fun onHelperClosed(helper: EventParamHelper)

    fun onUnblockPage(time: Long, unBlockPage: String)
}
