package com.ss.android.buzz.detailrefactor.action

import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction

/**
 * The article's new rich title, applied by ArticleConditionalHandler.
 */
class ArticleConditionalAction(
    val richTitle: String
) : SectionAction(true)
