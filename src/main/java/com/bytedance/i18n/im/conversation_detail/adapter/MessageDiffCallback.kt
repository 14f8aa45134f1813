package com.bytedance.i18n.im.conversation_detail.adapter

import android.os.Bundle

import com.bytedance.i18n.im.model.StrangerUserModel
import com.bytedance.i18n.sdk.core.utils.collection.CollectionUtils
import com.bytedance.i18n.sdk.core.utils.diff.DiffCallbackBase

/**
 * Diff rules for the conversation list. Identity comes from the message uuid; content comes only
 * from the few fields that the payloads carry.
 */
internal class MessageDiffCallback : DiffCallbackBase<BaseItem>() {
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // getOrNull gives null for an index outside the list, so a bad position falls to the else
        // branch instead of throwing.
        val b1 = CollectionUtils.getOrNull(oldList, oldItemPosition)
        val b2 = CollectionUtils.getOrNull(newList, newItemPosition)
        return when {
            // Both sides must be the same class. An equal uuid across two kinds still counts as
            // different items, so a kind change is a remove plus an insert.
            b1 is SendTextItem && b2 is SendTextItem -> { b1.dataModel.message.uuid == b2.dataModel.message.uuid }
            b1 is StatusMessageItem && b2 is StatusMessageItem -> { b1.dataModel.message.uuid == b2.dataModel.message.uuid }
            b1 is SelfSendItem && b2 is SelfSendItem -> { b1.dataModel.message.uuid == b2.dataModel.message.uuid }
            b1 is ImageMessageItem && b2 is ImageMessageItem -> { b1.dataModel.message.uuid == b2.dataModel.message.uuid }
            b1 is TextMessageItem && b2 is TextMessageItem -> { b1.dataModel.message.uuid == b2.dataModel.message.uuid }
            b1 is CardMessageItem && b2 is CardMessageItem -> { b1.dataModel.message.uuid == b2.dataModel.message.uuid }
            b1 is SystemInlineItem && b2 is SystemInlineItem -> { b1.dataModel.message.uuid == b2.dataModel.message.uuid }
            // Any two StrangerInfoItem count as the same item whatever their data. Whether the row
            // redraws is decided by the user info check in areContentsTheSame.
            b1 is StrangerInfoItem && b2 is StrangerInfoItem -> { true }
            else -> b1 == b2
        }
    }

    /**
     * Only the fields listed for each kind are compared. A change to any other field of the data
     * model leaves the row as already drawn.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val b1 = CollectionUtils.getOrNull(oldList, oldItemPosition)
        val b2 = CollectionUtils.getOrNull(newList, newItemPosition)
        return when {
            // A mismatch on either field sends this pair to getChangePayload for a partial update.
            b1 is SendTextItem && b2 is SendTextItem -> (b1.dataModel.msgStatus == b2.dataModel.msgStatus && b1.dataModel.selectState == b2.dataModel.selectState)
            b1 is StatusMessageItem && b2 is StatusMessageItem -> (b1.dataModel.msgStatus == b2.dataModel.msgStatus && b1.dataModel.selectState == b2.dataModel.selectState)
            b1 is SelfSendItem && b2 is SelfSendItem -> (b1.dataModel.msgStatus == b2.dataModel.msgStatus && b1.dataModel.selectState == b2.dataModel.selectState)
            b1 is ImageMessageItem && b2 is ImageMessageItem -> (b1.dataModel.showAvatar == b2.dataModel.showAvatar && b1.dataModel.selectState == b2.dataModel.selectState)
            b1 is TextMessageItem && b2 is TextMessageItem -> (b1.dataModel.showAvatar == b2.dataModel.showAvatar && b1.dataModel.selectState == b2.dataModel.selectState)
            b1 is CardMessageItem && b2 is CardMessageItem -> (b1.dataModel.showAvatar == b2.dataModel.showAvatar && b1.dataModel.selectState == b2.dataModel.selectState)
            b1 is SystemInlineItem && b2 is SystemInlineItem -> (b1.dataModel.msgStatus == b2.dataModel.msgStatus)
            // If neither model is a StrangerUserModel, both sides are null and compare equal, so
            // the row is not rebound.
            b1 is StrangerInfoItem && b2 is StrangerInfoItem -> {
                (b1.dataModel.model as? StrangerUserModel)?.entity?.userInfo == (b2.dataModel.model as? StrangerUserModel)?.entity?.userInfo
            }
            else -> b1 == b2
        }
    }

    /**
     * Puts only the changed fields into a Bundle, keyed "msg_status" (Int), "select_state" and
     * "show_avatar" (Boolean). Example: status 1 to 2 with the same selection gives
     * {msg_status=2}.
     */
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        val b1 = CollectionUtils.getOrNull(oldList, oldItemPosition)
        val b2 = CollectionUtils.getOrNull(newList, newItemPosition)
        val bundle = Bundle()
        when {
            b1 is SendTextItem && b2 is SendTextItem -> {
                if (b1.dataModel.msgStatus != b2.dataModel.msgStatus) {
                    // The new value is stored rather than the old one, so the binder can apply it
                    // directly.
                    bundle.putInt("msg_status", b2.dataModel.msgStatus)
                }
                if (b1.dataModel.selectState != b2.dataModel.selectState) {
                    bundle.putBoolean("select_state", b2.dataModel.selectState)
                }
            }
            b1 is StatusMessageItem && b2 is StatusMessageItem -> {
                if (b1.dataModel.msgStatus != b2.dataModel.msgStatus) {
                    bundle.putInt("msg_status", b2.dataModel.msgStatus)
                }
                if (b1.dataModel.selectState != b2.dataModel.selectState) {
                    bundle.putBoolean("select_state", b2.dataModel.selectState)
                }
            }
            b1 is SelfSendItem && b2 is SelfSendItem -> {
                if (b1.dataModel.msgStatus != b2.dataModel.msgStatus) {
                    bundle.putInt("msg_status", b2.dataModel.msgStatus)
                }
                if (b1.dataModel.selectState != b2.dataModel.selectState) {
                    bundle.putBoolean("select_state", b2.dataModel.selectState)
                }
            }
            b1 is ImageMessageItem && b2 is ImageMessageItem -> {
                if (b1.dataModel.showAvatar != b2.dataModel.showAvatar) {
                    bundle.putBoolean("show_avatar", b2.dataModel.showAvatar)
                }
                if (b1.dataModel.selectState != b2.dataModel.selectState) {
                    bundle.putBoolean("select_state", b2.dataModel.selectState)
                }
            }
            b1 is TextMessageItem && b2 is TextMessageItem -> {
                if (b1.dataModel.showAvatar != b2.dataModel.showAvatar) {
                    bundle.putBoolean("show_avatar", b2.dataModel.showAvatar)
                }
                if (b1.dataModel.selectState != b2.dataModel.selectState) {
                    bundle.putBoolean("select_state", b2.dataModel.selectState)
                }
            }
            b1 is CardMessageItem && b2 is CardMessageItem -> {
                if (b1.dataModel.showAvatar != b2.dataModel.showAvatar) {
                    bundle.putBoolean("show_avatar", b2.dataModel.showAvatar)
                }
                if (b1.dataModel.selectState != b2.dataModel.selectState) {
                    bundle.putBoolean("select_state", b2.dataModel.selectState)
                }
            }
            b1 is SystemInlineItem && b2 is SystemInlineItem -> {
                if (b1.dataModel.msgStatus != b2.dataModel.msgStatus) {
                    bundle.putInt("msg_status", b2.dataModel.msgStatus)
                }
                if (b1.dataModel.showAvatar != b2.dataModel.showAvatar) {
                    bundle.putBoolean("show_avatar", b2.dataModel.showAvatar)
                }
            }
        }
        // An empty Bundle becomes null, which RecyclerView treats as a full rebind rather than a
        // partial one.
        return if (bundle.size() == 0) null else bundle
    }
}
