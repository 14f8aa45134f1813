package com.ss.android.framework.statistic.event

import com.ss.android.framework.statistic.params.EventParamHelper

/** A page whose events carry the parameters of [getStatisticHelper]. */
interface FragmentStatisticsProvider {
    fun getStatisticHelper(): EventParamHelper?
}
