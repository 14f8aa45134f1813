/*
 * Binds reply comments in the rebranded style, using
 * comment_reply_list_normal_item_view_rebranding and ReplyCommentRebrandingViewHolder. A full bind
 * passes the comment and all callbacks to the holder, then applies the item's selection mode and
 * selected flag. A payload bind collects string keys and refreshes only the affected parts. In
 * this path, bindDigg, bindCommentView and a bindCommentState that also takes the event helper are
 * used.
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

class ReplyCommentItemRebrandingBinder(
    val eventParamHelper: EventParamHelper,
    val itemClick: (Comment, DetailSource) -> Unit,
    val isOwner: (Long) -> Boolean,
    val impressionHelper: ImpressionSource?,
    var enabled: Boolean,
    val sceneId: Long,
    val commentScene:String,
    val updateClickItem: (Comment) -> Unit
) : ItemViewBinder<CommentListItem2, ReplyCommentRebrandingViewHolder>() {

    /**
     * The binder's sceneId is passed as the holder's highlightCommentId. The view is inflated
     * unattached so RecyclerView can attach it.
     */
    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ReplyCommentRebrandingViewHolder =
        ReplyCommentRebrandingViewHolder(
            inflater.inflate(
                R.layout.comment_reply_list_normal_item_view_rebranding,
                parent,
                false
            ),
            sceneId,
            commentScene
        )

    /**
     * Because enabled is a var read here, updating it changes only rows bound later, not rows
     * already on screen.
     */
    override fun onBindViewHolder(holder: ReplyCommentRebrandingViewHolder, item: CommentListItem2) {
        holder.bind(item.comment, eventParamHelper, itemClick, isOwner, impressionHelper, enabled, updateClickItem)
        holder.updateSelectionMode(item.comment.id, item.mode, item.isSelected)
    }

    override fun onBindViewHolder(
        holder: ReplyCommentRebrandingViewHolder,
        item: CommentListItem2,
        payloads: MutableList<Any>
    ) {
        // With no payloads, a full rebind is done through the two-argument overload.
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
            // Payloads that are not lists add no keys, and unmatched keys are skipped. A key that
            // appears twice, as in payloads [state] and [state], runs its branch twice.
            key.forEach {
                when (it) {
                    Comment.diggPayloadKey() -> {
                        // The account service is fetched again for every digg key, and the current
                        // user id is checked with isOwner to set the owner flag.
                        val accountService = ClassRegistry.require(
                            AccountService::class.java, 299, 1
                        )
                        holder.bindDigg(
                            item.comment,
                            eventParamHelper,
                            isOwner(accountService.currentUserId())
                        )
                    }
                    Comment.statePayloadKey() -> holder.bindCommentState(item.comment, eventParamHelper)
                    // A content change refreshes the comment view and then rebinds impression
                    // tracking and the long-click handler for the same comment.
                    Comment.contentPayloadKey() -> {
                        holder.bindCommentView(item.comment)
                        holder.bindImpression(item.comment, impressionHelper)
                        holder.bindLongClick(item.comment, eventParamHelper)
                    }
                    // Selection values come from item, so the item must already be updated before
                    // the payload is posted.
                    CommentListItem2.CommentPayloadKeys.selectionModeKey() -> holder.updateSelectionMode(item.comment.id, item.mode, item.isSelected)
                    CommentListItem2.CommentPayloadKeys.selectedStateKey() -> holder.setSelectedState(item.isSelected)
                }
            }
        }
    }
}
