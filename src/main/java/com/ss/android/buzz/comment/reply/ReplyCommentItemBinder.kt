/*
 * Binds reply comments (CommentListItem2) into rows inflated from
 * comment_reply_list_normal_item_view. A full bind passes the comment and every callback to the
 * holder, then applies the selection state. A partial bind reads string keys from the payloads and
 * refreshes only the matching parts of the row, such as the like, the state, the content or the
 * selection.
 */
package com.ss.android.buzz.comment.reply

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.comment.Comment
import com.ss.android.buzz.comment.impression.ImpressionSource
import com.ss.android.buzz.comment.list.CommentListItem2
import com.ss.android.buzz.detail.DetailSource
import com.ss.android.framework.statistic.params.EventParamHelper
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

class ReplyCommentItemBinder(
    val eventParamHelper: EventParamHelper,
    val itemClick: (Comment, DetailSource) -> Unit,
    val isOwner: (Long) -> Boolean,
    val impressionHelper: ImpressionSource?,
    var enabled: Boolean,
    val sceneId: Long,
    val commentScene:String,
    val updateClickItem: (Comment) -> Unit
) : ItemViewBinder<CommentListItem2, ReplyCommentItemViewHolder>() {

    /**
     * sceneId goes into the holder's highlightCommentId parameter. attachToRoot is false because
     * RecyclerView attaches the view itself.
     */
    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ReplyCommentItemViewHolder =
        ReplyCommentItemViewHolder(
            inflater.inflate(
                R.layout.comment_reply_list_normal_item_view,
                parent,
                false
            ),
            sceneId,
            commentScene
        )

    /**
     * enabled is read when the row is bound, so changing this var affects only rows bound after
     * the change.
     */
    override fun onBindViewHolder(holder: ReplyCommentItemViewHolder, item: CommentListItem2) {
        holder.bind(item.comment, eventParamHelper, itemClick, isOwner, impressionHelper, enabled, updateClickItem)
        holder.updateSelectionMode(item.comment.id, item.mode, item.isSelected)
    }

    override fun onBindViewHolder(
        holder: ReplyCommentItemViewHolder,
        item: CommentListItem2,
        payloads: MutableList<Any>
    ) {
        // An empty payload list means a full rebind, so it falls back to the two-argument
        // overload.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, item)
        } else {
            // Flatten list payloads into the keys of the parts to rebind
            val key = payloads.fold(arrayListOf<String>()) { acc, paylaod ->
                if (paylaod is List<*>) {
                    acc.addAll(paylaod as List<String>)
                }
                acc
            }
            // Only list payloads add keys, so if every payload is a non-list, nothing is rebound.
            // Duplicate keys are not removed: payloads [digg] and [digg, state] rebind the digg
            // view twice. Unknown keys match no branch.
            key.forEach {
                when (it) {
                    Comment.diggPayloadKey() -> {
                        // isOwner receives the current user's id, and its result sets the owner
                        // flag that is passed to bindDiggView.
                        val accountService = ClassRegistry.require(
                            AccountService::class.java, 299, 1
                        )
                        holder.bindDiggView(
                            item.comment,
                            eventParamHelper,
                            isOwner(accountService.currentUserId())
                        )
                    }
                    Comment.statePayloadKey() -> holder.bindCommentState(item.comment)
                    Comment.contentPayloadKey() -> {
                        holder.bindCommentContent(item.comment)
                        holder.bindImpression(item.comment, impressionHelper)
                        holder.bindLongClick(item.comment, eventParamHelper)
                    }
                    // Both selection branches read mode and isSelected from item, so the item must
                    // already hold the new values when the change is notified.
                    CommentListItem2.CommentPayloadKeys.selectionModeKey() -> holder.updateSelectionMode(item.comment.id, item.mode, item.isSelected)
                    CommentListItem2.CommentPayloadKeys.selectedStateKey() -> holder.setSelectedState(item.isSelected)
                }
            }
        }
    }
}
