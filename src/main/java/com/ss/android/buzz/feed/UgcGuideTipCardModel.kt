package com.ss.android.buzz.feed

import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel

/** What a posting guide offers to post with. */
enum class ContentType { TEMPLATE, TOPIC }

/** The card in one's own post tab that guides one to post with a template or in a topic; its button opens schema. */
class UgcGuideTipCardModel(
    val title: String?,
    val description: String?,
    val iconUrl: String?,
    val type: ContentType,
    val schema: String?,
    val buttonText: String?,
    val templateId: Long?,
    val topicId: Long?
) : JigsawCellModel()
