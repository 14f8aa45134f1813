/*
 * Binds CommentListItem2 entries to CommentNormalItemViewHolder2 rows in a multitype list.
 * onCreateViewHolder gives each holder an id chosen from commentId and fallbackId, plus the scene
 * and display flags. A full bind passes the comment and the click, ownership and update callbacks
 * to holder.bind, then applies the item's selection state. Partial binds collect string keys from
 * the payload lists and rerun only the matching holder steps, so a like, refresh, content change
 * or selection change redraws just that part of the row.
 */
package com.ss.android.buzz.comment.list.view.binder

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

class CommentItemBinder2(
    private val eventParamHelper: EventParamHelper,
    private val itemClick: (comment: Comment, source: DetailSource) -> Unit,
    private val isOwner: (commentUserId: Long) -> Boolean,
    private val impressionTracker: ImpressionSource,
    private var isExpanded: Boolean = false,
    private val fallbackId: Long = -1L,
    private val commentId: Long = -1L,
    private val commentScene: String = "",
    private val updateClickItem: (broadItemView: Comment) -> Unit,
    private val showDigAction: Boolean = false,
    private val isSelfComment: Boolean = false
) : ItemViewBinder<CommentListItem2, CommentNormalItemViewHolder2>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): CommentNormalItemViewHolder2 {
        // The holder gets -1 whenever commentId is positive and fallbackId otherwise. For example,
        // commentId 42 gives -1, while the default commentId -1 with fallbackId 7 gives 7.
        return CommentNormalItemViewHolder2(
            inflater,
            parent,
            (if (commentId > 0) -1 else fallbackId),
            commentScene,
            showDigAction,
            isSelfComment
        )
    }

    /**
     * Selection mode is applied after the main bind, using the item's own isSelectionMode and
     * isSelected flags.
     */
    override fun onBindViewHolder(holder: CommentNormalItemViewHolder2, item: CommentListItem2) {
        holder.bind(item.comment, eventParamHelper, itemClick, isOwner, impressionTracker, isExpanded, updateClickItem)
        holder.setSelectionMode(item.comment.id, item.isSelectionMode, item.isSelected)
    }

    override fun onBindViewHolder(
        holder: CommentNormalItemViewHolder2,
        item: CommentListItem2,
        payloads: MutableList<Any>
    ) {
        // An empty payload list means no partial update was requested, so the full two-argument
        // bind runs instead.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, item)
            return
        }
        // each payload is a list of update keys
        val keys = mutableListOf<String>()
        // Payloads that are not a List are ignored. Keys from several payloads are merged in
        // order, so a key that appears twice runs its step twice.
        payloads.forEach { (it as? List<String>)?.let { keys.addAll(it) } }

        for (key in keys) {
            // Keys that match none of these branches are skipped silently.
            when (key) {
                Comment.PAYLOAD_DIGG -> {
                    // The ownership flag passed here comes from the signed-in account's userId
                    // fetched through ClassRegistry, not from the comment's author id.
                    holder.bindDigg(
                        item.comment,
                        eventParamHelper,
                        isOwner(ClassRegistry.getService(AccountService::class.java, 299, 1).userId)
                    )
                }
                Comment.PAYLOAD_REFRESH -> {
                    holder.refresh(item.comment)
                }
                Comment.PAYLOAD_CONTENT -> {
                    // A content change re-applies the text, the impression tracking and the
                    // long-click handler together.
                    holder.bindCommentItem(item.comment)
                    holder.bindImpression(item.comment, impressionTracker)
                    holder.bindLongClick(item.comment, eventParamHelper)
                }
                CommentListItem2.CommentPayloadKeys.PAYLOAD_SELECTION_MODE -> {
                    holder.setSelectionMode(item.comment.id, item.isSelectionMode, item.isSelected)
                }
                CommentListItem2.CommentPayloadKeys.PAYLOAD_SELECTED -> {
                    // Only the selected flag is refreshed here; selection mode stays as last
                    // bound.
                    holder.setSelected(item.isSelected)
                }
            }
        }
    }
}
