/*
 * Binds comment entries into CommentNormalItemViewHolder rows of a multitype list, passing the
 * binder's fixed callbacks and flags through to the holder. Scene and display flags are handed
 * over once, when the holder is created. A full bind redraws the comment and then its selection
 * state. A partial bind reads payloads as lists of action keys and refreshes only the matching
 * parts of the holder.
 */
package com.ss.android.buzz.comment.list.view.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.comment.Comment
import com.ss.android.buzz.comment.impression.ImpressionSource
import com.ss.android.buzz.comment.list.CommentListItem2 as CommentListEntry
import com.ss.android.buzz.detail.DetailSource
import com.ss.android.framework.statistic.params.EventParamHelper
import me.drakeet.multitype.ItemViewBinder

class CommentItemBinder(
    private val eventParamHelper: EventParamHelper,
    private val itemClick: (comment: Comment, action: DetailSource) -> Unit,
    private val isOwner: (userId: Long) -> Boolean,
    private val impressionHelper: ImpressionSource?,
    private var expanded: Boolean,
    private val rootId: Long,
    private val parentId: Long,
    private val commentScene: String,
    private val updateClickItem: (comment: Comment) -> Unit,
    private val showActions: Boolean,
    private val showFooter: Boolean
) :
    ItemViewBinder<CommentListEntry, CommentNormalItemViewHolder>() {
    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): CommentNormalItemViewHolder {
        // A positive parentId makes the holder receive -1 instead of rootId. For example, parentId
        // 7 passes -1, while parentId 0 passes rootId.
        return CommentNormalItemViewHolder(
            inflater,
            parent,
            if (parentId > 0) -1L else rootId,
            commentScene,
            showActions,
            showFooter
        )
    }

    override fun onBindViewHolder(
        holder: CommentNormalItemViewHolder,
        item: CommentListEntry
    ) {
        holder.bind(
            item.comment,
            eventParamHelper,
            itemClick,
            isOwner,
            impressionHelper,
            expanded,
            updateClickItem
        )
        // This runs after the full bind and uses the entry's current selection-mode and selected
        // flags.
        holder.updateSelectionMode(item.comment.id, item.isSelectionMode, item.isSelected)
    }

    override fun onBindViewHolder(
        holder: CommentNormalItemViewHolder,
        item: CommentListEntry,
        payloads: List<Any>
    ) {
        // An empty payload list means no partial change was posted, so the whole row is rebound.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, item)
        } else {
            // Payloads that are lists of strings are merged into one key list, and any other
            // payload type is dropped. A duplicate key makes the matching part rebind more than
            // once.
            val allAction = mutableListOf<String>()
            payloads.forEach { payload ->
                @Suppress("UNCHECKED_CAST")
                (payload as? List<String>)?.let { allAction.addAll(it) }
            }
            allAction.forEach {
                when (it) {
                    Comment.diggPayload() -> {
                        // The like state is redrawn with isOwner evaluated for the signed-in
                        // account's user id, not the comment author's id.
                        holder.bindDigg(
                            item.comment,
                            eventParamHelper,
                            isOwner(
                                ClassRegistry.require(AccountService::class.java, 299, 1).getUserId()
                            )
                        )
                    }
                    Comment.statePayload() -> {
                        holder.bindCommentState(item.comment, eventParamHelper)
                    }
                    // A content change rebinds the comment view together with impression tracking
                    // and the long-click handler.
                    Comment.contentPayload() -> {
                        holder.bindCommentView(item.comment)
                        holder.bindImpression(item.comment, impressionHelper)
                        holder.bindLongClick(item.comment, eventParamHelper)
                    }
                    CommentListEntry.CommentPayloadKeys.selectionMode() -> {
                        holder.updateSelectionMode(item.comment.id, item.isSelectionMode, item.isSelected)
                    }
                    // Only the selected flag is refreshed here. Keys that match no branch are
                    // ignored.
                    CommentListEntry.CommentPayloadKeys.selected() -> {
                        holder.setSelectedState(item.isSelected)
                    }

                }
            }
        }
    }
}
