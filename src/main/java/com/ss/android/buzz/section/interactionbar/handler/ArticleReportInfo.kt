package com.ss.android.buzz.section.interactionbar.handler

import com.ss.android.buzz.ArticleModel

/** The article's own parameters of a download event. */
val ArticleModel.reportInfo: Map<String, Any?>
    get() = mapOf(
        "group_id" to groupId,
        "item_id" to itemId,
        "impr_id" to imprId,
        "media_id" to mediaId,
        "article_class" to articleClass
    )
