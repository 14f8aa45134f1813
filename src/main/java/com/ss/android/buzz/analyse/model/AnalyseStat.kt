package com.ss.android.buzz.analyse.model

/**
 * The call count and total duration recorded for one function of an analysed item.
 */
class AnalyseStat {
    var totalDuration = 0L
        private set
    var count = 0
        private set

    fun add(duration: Long) {
        totalDuration += duration
        count++
    }
}
