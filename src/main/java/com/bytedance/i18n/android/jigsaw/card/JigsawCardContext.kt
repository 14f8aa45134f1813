package com.bytedance.i18n.android.jigsaw.card

import androidx.lifecycle.LifecycleOwner
import com.ss.android.buzz.analyse.AnalyseCollector
import com.ss.android.buzz.analyse.AnalyseItem

/**
 * What a card outside a feed gets from its page: the page's lifecycle, the collector of its
 * performance records and the item that names the page in them.
 */
class JigsawCardContext(
    val lifecycleOwner: LifecycleOwner,
    val performanceRecorder: AnalyseCollector,
    val analyseItem: AnalyseItem
)
