/*
 * Tells DiffUtil how the old and new conversation lists relate. Rows match when they are the same
 * concrete type and, for message rows, share a message uuid. Matched rows count as unchanged when
 * the fields each type displays are equal. For changed rows, only the differing fields are packed
 * into a Bundle payload. Each method reads its items from oldList and newList, which come from
 * DiffCallbackBase. The payload reaches the delegates' three-argument onBindViewHolder, which
 * hands it to the view holder's bind.
 */
package com.bytedance.i18n.im.conversation_detail.adapter

import android.os.Bundle

import com.bytedance.i18n.im.model.StrangerUserModel
import com.bytedance.i18n.sdk.core.utils.collection.CollectionUtils
import com.bytedance.i18n.sdk.core.utils.diff.DiffCallbackBase

internal class MessageDiffCallback : DiffCallbackBase<BaseItem>() {
    /**
     * Rows of different types skip every uuid branch and are left to the equality check in the
     * else branch. DividerItem rows and positions where getOrNull gives null, which no typed
     * branch can match, are decided the same way.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = CollectionUtils.getOrNull(oldList, oldItemPosition)
        val newItem = CollectionUtils.getOrNull(newList, newItemPosition)
        return when {
            oldItem is SendTextItem && newItem is SendTextItem -> { oldItem.dataModel.message.uuid == newItem.dataModel.message.uuid }
            oldItem is StatusMessageItem && newItem is StatusMessageItem -> { oldItem.dataModel.message.uuid == newItem.dataModel.message.uuid }
            oldItem is SelfSendItem && newItem is SelfSendItem -> { oldItem.dataModel.message.uuid == newItem.dataModel.message.uuid }
            oldItem is ImageMessageItem && newItem is ImageMessageItem -> { oldItem.dataModel.message.uuid == newItem.dataModel.message.uuid }
            oldItem is TextMessageItem && newItem is TextMessageItem -> { oldItem.dataModel.message.uuid == newItem.dataModel.message.uuid }
            oldItem is CardMessageItem && newItem is CardMessageItem -> { oldItem.dataModel.message.uuid == newItem.dataModel.message.uuid }
            oldItem is SystemInlineItem && newItem is SystemInlineItem -> { oldItem.dataModel.message.uuid == newItem.dataModel.message.uuid }
            // Any two stranger-info rows match regardless of their data; whether one changed is
            // decided in areContentsTheSame by comparing user info.
            oldItem is StrangerInfoItem && newItem is StrangerInfoItem -> { true }
            else -> oldItem == newItem
        }
    }

    /**
     * DiffUtil calls this only for pairs that areItemsTheSame matched. It compares the fields each
     * row type can report: status and selection for sent and status rows, and avatar visibility
     * and selection for received rows.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = CollectionUtils.getOrNull(oldList, oldItemPosition)
        val newItem = CollectionUtils.getOrNull(newList, newItemPosition)
        return when {
            oldItem is SendTextItem && newItem is SendTextItem -> (oldItem.dataModel.msgStatus == newItem.dataModel.msgStatus && oldItem.dataModel.selectState == newItem.dataModel.selectState)
            oldItem is StatusMessageItem && newItem is StatusMessageItem -> (oldItem.dataModel.msgStatus == newItem.dataModel.msgStatus && oldItem.dataModel.selectState == newItem.dataModel.selectState)
            oldItem is SelfSendItem && newItem is SelfSendItem -> (oldItem.dataModel.msgStatus == newItem.dataModel.msgStatus && oldItem.dataModel.selectState == newItem.dataModel.selectState)
            oldItem is ImageMessageItem && newItem is ImageMessageItem -> (oldItem.dataModel.showAvatar == newItem.dataModel.showAvatar && oldItem.dataModel.selectState == newItem.dataModel.selectState)
            oldItem is TextMessageItem && newItem is TextMessageItem -> (oldItem.dataModel.showAvatar == newItem.dataModel.showAvatar && oldItem.dataModel.selectState == newItem.dataModel.selectState)
            oldItem is CardMessageItem && newItem is CardMessageItem -> (oldItem.dataModel.showAvatar == newItem.dataModel.showAvatar && oldItem.dataModel.selectState == newItem.dataModel.selectState)
            // Inline system rows compare status alone, so a change in showAvatar by itself reports
            // equal contents and dispatches no change for the row.
            oldItem is SystemInlineItem && newItem is SystemInlineItem -> (oldItem.dataModel.msgStatus == newItem.dataModel.msgStatus)
            // The safe casts turn a model that is not a StrangerUserModel into null; when both
            // sides are null, or the user info objects are equal, the row is unchanged.
            oldItem is StrangerInfoItem && newItem is StrangerInfoItem -> {
                (oldItem.dataModel.model as? StrangerUserModel)?.entity?.userInfo == (newItem.dataModel.model as? StrangerUserModel)?.entity?.userInfo
            }
            else -> oldItem == newItem
        }
    }

    /**
     * DiffUtil asks for this only when items match but contents differ. The Bundle holds the new
     * value under msg_status (Int), or under select_state or show_avatar (Boolean), and only for
     * fields that changed.
     */
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        val oldItem = CollectionUtils.getOrNull(oldList, oldItemPosition)
        val newItem = CollectionUtils.getOrNull(newList, newItemPosition)
        val bundle = Bundle()
        // StrangerInfoItem, DividerItem and mismatched pairs have no branch here and leave the
        // Bundle empty.
        when {
            // Example: an old msgStatus of 1 and a new one of 2, with equal selectState, gives a
            // Bundle holding only msg_status = 2.
            oldItem is SendTextItem && newItem is SendTextItem -> {
                if (oldItem.dataModel.msgStatus != newItem.dataModel.msgStatus) {
                    bundle.putInt("msg_status", newItem.dataModel.msgStatus)
                }
                if (oldItem.dataModel.selectState != newItem.dataModel.selectState) {
                    bundle.putBoolean("select_state", newItem.dataModel.selectState)
                }
            }
            oldItem is StatusMessageItem && newItem is StatusMessageItem -> {
                if (oldItem.dataModel.msgStatus != newItem.dataModel.msgStatus) {
                    bundle.putInt("msg_status", newItem.dataModel.msgStatus)
                }
                if (oldItem.dataModel.selectState != newItem.dataModel.selectState) {
                    bundle.putBoolean("select_state", newItem.dataModel.selectState)
                }
            }
            oldItem is SelfSendItem && newItem is SelfSendItem -> {
                if (oldItem.dataModel.msgStatus != newItem.dataModel.msgStatus) {
                    bundle.putInt("msg_status", newItem.dataModel.msgStatus)
                }
                if (oldItem.dataModel.selectState != newItem.dataModel.selectState) {
                    bundle.putBoolean("select_state", newItem.dataModel.selectState)
                }
            }
            // Received rows report avatar visibility instead of status, matching what
            // areContentsTheSame checks for them.
            oldItem is ImageMessageItem && newItem is ImageMessageItem -> {
                if (oldItem.dataModel.showAvatar != newItem.dataModel.showAvatar) {
                    bundle.putBoolean("show_avatar", newItem.dataModel.showAvatar)
                }
                if (oldItem.dataModel.selectState != newItem.dataModel.selectState) {
                    bundle.putBoolean("select_state", newItem.dataModel.selectState)
                }
            }
            oldItem is TextMessageItem && newItem is TextMessageItem -> {
                if (oldItem.dataModel.showAvatar != newItem.dataModel.showAvatar) {
                    bundle.putBoolean("show_avatar", newItem.dataModel.showAvatar)
                }
                if (oldItem.dataModel.selectState != newItem.dataModel.selectState) {
                    bundle.putBoolean("select_state", newItem.dataModel.selectState)
                }
            }
            oldItem is CardMessageItem && newItem is CardMessageItem -> {
                if (oldItem.dataModel.showAvatar != newItem.dataModel.showAvatar) {
                    bundle.putBoolean("show_avatar", newItem.dataModel.showAvatar)
                }
                if (oldItem.dataModel.selectState != newItem.dataModel.selectState) {
                    bundle.putBoolean("select_state", newItem.dataModel.selectState)
                }
            }
            // System inline rows can report both status and avatar changes.
            oldItem is SystemInlineItem && newItem is SystemInlineItem -> {
                if (oldItem.dataModel.msgStatus != newItem.dataModel.msgStatus) {
                    bundle.putInt("msg_status", newItem.dataModel.msgStatus)
                }
                if (oldItem.dataModel.showAvatar != newItem.dataModel.showAvatar) {
                    bundle.putBoolean("show_avatar", newItem.dataModel.showAvatar)
                }
            }
        }
        // An empty Bundle becomes null, which RecyclerView treats as a full rebind with an empty
        // payload list.
        return if (bundle.size() == 0) null else bundle
    }
}
