/*
 * Holds five string fields that default to empty and seven long metrics that default to zero, so
 * callers name only the values they set.
 */
package com.ss.android.buzz.event

class ResultReportParams(
    val from: String = "",
    val offset: String = "",
    val tabName: String = "",
    val result: String = "",
    val errorMessage: String = "",

    val metricOne: Long = 0,
    val metricTwo: Long = 0,
    val metricThree: Long = 0,
    val metricFour: Long = 0,
    val metricFive: Long = 0,
    val metricSix: Long = 0,
    val metricSeven: Long = 0
)
