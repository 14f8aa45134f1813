/*
 * Implements BlockPageListener with every callback left empty, so the code, timing, helper
 * lifecycle and unblock notifications passed to it have no effect.
 */
package com.ss.android.buzz.event

import com.ss.android.framework.statistic.params.EventParamHelper

class EmptyBlockPageListener : BlockPageListener {
    override fun onCode(code: Int) {
    }

    override fun onTimings(navStart: Long?, metricsNavStart: Long?, apiNavStart: Long?, url: String?) {
    }

    override fun onHelperReady(helper: EventParamHelper) {
    }

    override fun onHelperBound(helper: EventParamHelper) {
    }

    override fun onHelperClosed(helper: EventParamHelper) {
    }

    override fun onUnblockPage(time: Long, unBlockPage: String) {
    }
}
