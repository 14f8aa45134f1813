package com.ss.android.buzz.detailrefactor.action

import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction
import com.ss.android.buzz.BuzzChallenge

/**
 * The article's challenges, applied by ArticleFlagUpdateHandler.
 */
class ArticleSourceAction(
    val sames: List<BuzzChallenge>?
) : SectionAction(true)
