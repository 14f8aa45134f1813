package com.ss.android.buzz.feed.analyse

import com.ss.android.buzz.analyse.AnalyseCollector
import com.ss.android.buzz.analyse.AnalyseGroup
import com.ss.android.buzz.analyse.AnalyseTarget

/**
 * Records what the parts of a feed cost, each function of a target under its group's name.
 */
class FeedAnalyseManager(private val collector: AnalyseCollector) {
    fun recordCost(group: AnalyseGroup, target: AnalyseTarget, function: String, duration: Long) {
        collector.recordDuration(target, "${group.name}:$function", duration)
    }
}
