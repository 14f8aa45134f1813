package com.ss.android.buzz.detailrefactor.action

import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction

/**
 * The article's view and comment counts, applied by ArticleMetaHandler.
 */
class ArticleMetaAction(
    val viewCount: Int,
    val commentNum: Int
) : SectionAction(true)
