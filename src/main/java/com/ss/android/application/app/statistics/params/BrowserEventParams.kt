package com.ss.android.application.app.statistics.params

import com.ss.android.framework.statistic.asyncevent.BaseStatsListener

/** The stats listener of a browser page. */
class BrowserEventParams : BaseStatsListener()
