package com.ss.android.buzz.home.category.happening

/**
 * The items of the happening channel ("652") seen in this session; its pages report their count
 * as impr_cnt.
 */
object HappeningImpressionCache {
    private val impressed = LinkedHashSet<String>()

    fun impressedIds(): Set<String> = synchronized(impressed) { impressed.toSet() }

    fun getImpressedItems(): Set<String> = impressedIds()

    fun getImpressions(): Set<String> = impressedIds()
}
