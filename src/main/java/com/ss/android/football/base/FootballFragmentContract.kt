package com.ss.android.football.base

import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * What a football page's activity asks of its content fragment: the status bar look, whether its
 * content takes the touches now (so the page must not slide closed), and the event parameters.
 */
interface FootballFragmentContract {
    fun hideStatusBar()

    fun isInteractive(): Boolean

    fun bindStatisticHelper(helper: EventParamHelper)
}
