package com.ss.android.buzz.detailrefactor.action

import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction

/**
 * The article's bury count, applied by ArticleCountHandler.
 */
class ArticleCountAction(
    val buryNum: Int
) : SectionAction(true)
