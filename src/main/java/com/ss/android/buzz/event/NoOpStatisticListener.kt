/*
 * Meets the attach and detach contract with empty bodies, so neither call has any effect.
 */
package com.ss.android.buzz.event

import com.ss.android.framework.statistic.params.EventParamHelper

class NoOpStatisticListener : OsAutoBootConfigImpl {
    override fun attach(helper: EventParamHelper) {
    }

    override fun detach(helper: EventParamHelper) {
    }
}
