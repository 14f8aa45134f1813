package com.bytedance.i18n.android.feed.card.base

import com.ss.android.buzz.analyse.AnalyseCollector

/**
 * A card binder that records its costs; the feed adapter hands it the feed's collector when it
 * registers the binder.
 */
interface AnalyseCardBinder {
    fun setAnalyseCollector(collector: AnalyseCollector)
}
