package com.ss.android.buzz.feed

import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam

/**
 * What a feed page shows: its category, the engine param that loads it, and the components that
 * build it. BuzzFeedUtils.putFeedParam writes it into the page's arguments.
 */
data class BuzzFeedParam(
    val categoryId: String,
    val jigsawEngineParam: JigsawCoreEngineParam,
    val forceHideNoMore: Boolean = false,
    val jigsawCompositeName: ArrayList<String> = arrayListOf()
)
