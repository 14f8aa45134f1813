package com.ss.android.buzz.detailrefactor.action

import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction

/**
 * The article's repost count, applied by ArticleMuteHandler.
 */
class ArticleMuteAction(
    val repostCount: Int
) : SectionAction(true)
