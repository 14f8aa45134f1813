/*
 * Binds repost items into RepostCommentViewHolder2 rows inflated from comment_repost_item_view.
 * Creation hands each holder the event params, owner check and article model. Each full bind
 * passes the reply, impression and digg callbacks, while a digg payload refreshes only the digg
 * area.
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

class RepostCommentBinderV2(
        private val eventParamHelper: EventParamHelper,
        private val isOwner: (Long) -> Boolean,
        private val commentImpression: ImpressionSource?,
        private val articleModel: ArticleModel,
        private val replyItemClick: (RepostModel.RepostItem, CommentContent) -> `as`<Comment?>,
        private val updateDiggState: (Boolean, RepostModel.RepostItem) -> Unit,
        private val sendDiggAction: (RepostModel.RepostItem, Boolean) -> Unit
) : AbsViewBinder<RepostModel.RepostItem, RepostCommentViewHolder2>() {

    override fun newHolder(inflater: LayoutInflater, parent: ViewGroup): RepostCommentViewHolder2 {
        return inflater.inflate(R.layout.comment_repost_item_view, parent, false).let {
            RepostCommentViewHolder2(eventParamHelper, it, isOwner, articleModel)
        }
    }

    override fun bindHolder(holder: RepostCommentViewHolder2, item: RepostModel.RepostItem) {
        holder.bindRepostComment(item, replyItemClick, commentImpression, updateDiggState, sendDiggAction)
    }

    override fun bindHolderWithPayloads(
            holder: RepostCommentViewHolder2,
            item: RepostModel.RepostItem,
            payloads: Map<Class<out Any>, List<Any>>
    ) {
        // An empty payload map means a full bind via handleBind.
        if (payloads.isEmpty()) {
            handleBind(holder, item)
        } else {
            // Only the last entry in the ConfigDecoder payload list is checked. The string
            // dig_payload triggers a digg-only redraw. Any other payload, or no list under that
            // key, leaves the row untouched and skips the full bind.
            val list = payloads[ConfigDecoder::class.java]
            if (list != null && list.last() as? String == "dig_payload") {
                holder.bindDiggView(item, eventParamHelper, updateDiggState, sendDiggAction)
            }
        }
    }
}
