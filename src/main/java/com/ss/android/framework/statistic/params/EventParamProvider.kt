package com.ss.android.framework.statistic.params

/**
 * A page that hands its event params to what it opens.
 */
interface EventParamProvider {
    fun getEventParamHelper(): EventParamHelper?
}
