/*
 * Binds repost items into RepostCommentViewHolder rows inflated from
 * comment_repost_item_view_rebranding. A holder gets the event params, owner check and article
 * model when it is created. The reply, digg and impression callbacks are passed to it on every
 * full bind. A payload update redraws only the digg view.
 */
package com.ss.android.buzz.repost.core

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.comment.Comment
import com.ss.android.buzz.comment.impression.ImpressionSource
import com.ss.android.buzz.feed.AbsViewBinder
import com.ss.android.buzz.repost.RepostModel
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.richtext.CommentContent
import kotlinx.coroutines.`as`
import world.social.group.video.share.R

class RepostCommentBinderRebranding(
    private val eventParamHelper: EventParamHelper,
    private val isOwner: (Long) -> Boolean,
    private val commentImpression: ImpressionSource?,
    private val articleModel: ArticleModel,
    private val replyItemClick: (RepostModel.RepostItem, CommentContent) -> `as`<Comment?>,
    private val updateDiggState: (Boolean, RepostModel.RepostItem) -> Unit,
    private val sendDiggAction: (RepostModel.RepostItem, Boolean) -> Unit
) : AbsViewBinder<RepostModel.RepostItem, RepostCommentViewHolder>() {

    override fun newHolder(inflater: LayoutInflater, parent: ViewGroup): RepostCommentViewHolder {
        return inflater.inflate(R.layout.comment_repost_item_view_rebranding, parent, false).let {
            RepostCommentViewHolder(eventParamHelper, it, isOwner, articleModel)
        }
    }

    override fun bindHolder(holder: RepostCommentViewHolder, item: RepostModel.RepostItem) {
        holder.bindRepostComment(item, replyItemClick, commentImpression, updateDiggState, sendDiggAction)
    }

    override fun bindHolderWithPayloads(
        holder: RepostCommentViewHolder,
        item: RepostModel.RepostItem,
        payloads: Map<Class<out Any>, List<Any>>
    ) {
        // With no payloads, the row is fully rebound through handleBind.
        if (payloads.isEmpty()) {
            handleBind(holder, item)
        } else {
            // Only the last payload stored under ConfigDecoder counts. If it is the string
            // dig_payload, only the digg view is redrawn with the current item and callbacks. A
            // missing key or any other value leaves the row as it is, with no full rebind.
            val list = payloads[ConfigDecoder::class.java]
            if (list != null && list.last() as? String == "dig_payload") {
                holder.bindDiggView(item, eventParamHelper, updateDiggState, sendDiggAction)
            }
        }
    }
}
