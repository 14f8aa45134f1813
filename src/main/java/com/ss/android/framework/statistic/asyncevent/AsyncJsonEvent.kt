package com.ss.android.framework.statistic.asyncevent

/** The name some events give [JsonAsyncEvent]. */
typealias AsyncJsonEvent = JsonAsyncEvent
