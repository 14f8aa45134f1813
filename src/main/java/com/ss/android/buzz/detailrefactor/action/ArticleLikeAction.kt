package com.ss.android.buzz.detailrefactor.action

import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction

/**
 * The user's like or bury of the article and its counts, applied by ArticleReactionHandler.
 */
class ArticleLikeAction(
    val userDigged: Boolean,
    val digNum: Int,
    val userBuried: Boolean,
    val buryNum: Int,
    val userActionSource: Int?
) : SectionAction(true)
