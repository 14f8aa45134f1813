/*
 * Lets replies reuse the normal comment row holder, with the detail page's settings.
 */
package com.ss.android.buzz.comment.list.view.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.comment.Comment
import com.ss.android.buzz.comment.impression.ImpressionSource
import com.ss.android.buzz.comment.list.ReplyItem
import com.ss.android.framework.statistic.params.EventParamHelper
import me.drakeet.multitype.ItemViewBinder

/**
 * Binds a reply of a comment's detail page as a comment row; targetCommentId is the reply that
 * the row highlights.
 */
class ReplyItemBinder(
    private val eventParamHelper: EventParamHelper,
    private val itemClick: (comment: Comment) -> Unit,
    private val isOwner: (userId: Long) -> Boolean,
    private val impressionHelper: ImpressionSource?,
    private val targetCommentId: Long
) : ItemViewBinder<ReplyItem, CommentNormalItemViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): CommentNormalItemViewHolder {
        // Every holder gets the same highlight target and the scene name comment_detail.
        return CommentNormalItemViewHolder(inflater, parent, targetCommentId, "comment_detail", false, false)
    }

    override fun onBindViewHolder(holder: CommentNormalItemViewHolder, item: ReplyItem) {
        // The click lambda drops its second argument and passes on only the comment; the last
        // callback does nothing.
        holder.bind(item.comment, eventParamHelper, { comment, _ -> itemClick(comment) }, isOwner, impressionHelper, false, {})
    }
}
