package com.ss.android.buzz.card.comment.model

import com.bytedance.i18n.android.jigsaw.engine.diff.DiffCallBackItem
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.comment.Comment2

/**
 * The hot comments shown under a feed card, with the article they belong to.
 */
class CommentCardData(val comments: List<Comment2>?, val item: ArticleModel) : DiffCallBackItem {

    /** Payload telling the comment section that the shown comment changed. */
    class CommentCardDataUpdate

    override fun getPayloadChanges(item: DiffCallBackItem): List<Any> {
        val newComments = (item as? CommentCardData)?.comments
        return if (newComments?.firstOrNull() != comments?.firstOrNull()) listOf(CommentCardDataUpdate()) else emptyList()
    }
}
