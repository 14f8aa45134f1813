package com.ss.android.buzz.card.comment.impression

import com.bytedance.article.common.impression.ImpressionItem
import com.ss.android.buzz.comment.Comment2
import org.json.JSONObject

/**
 * A hot comment shown under a feed card, as its impression is recorded: by the comment's id, with
 * the post, the topic and the impression id of the feed it was shown in.
 */
class CommentImpressionItem(val comment: Comment2, val topicId: String, val imprId: Long) : ImpressionItem {
    override fun getImpressionId(): String = comment.commentId.toString()

    override fun getImpressionType(): Int = 20

    override fun getImpressionExtras(): JSONObject = JSONObject()
        .put("group_id", comment.groupId ?: 0L)
        .put("topic_id", topicId)
        .put("impr_id", imprId)
}
