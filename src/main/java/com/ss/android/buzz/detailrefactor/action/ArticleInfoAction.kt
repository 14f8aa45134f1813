/*
 * Wraps an ArticleInfo whose counters ArticleInfoSyncHandler copies onto a card's article.
 */
package com.ss.android.buzz.detailrefactor.action

import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction
import com.ss.android.buzz.ArticleInfo

class ArticleInfoAction(
    val articleInfo: ArticleInfo
) : SectionAction(true)
