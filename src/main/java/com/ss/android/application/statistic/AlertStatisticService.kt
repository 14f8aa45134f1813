package com.ss.android.application.statistic

import android.content.Context

/** Hands out the reporter of what users do with the server's alerts. */
interface AlertStatisticService {
    fun getReporter(context: Context): EventReporter
}
