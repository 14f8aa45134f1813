/*
 * Decides whether two possibly null chat list items stand for the same message, so a caller can
 * tell when a pinned item has been replaced. isSameItem only forwards to hasSameIdentity, which
 * compares cursors for five item types and uses plain equality for anything else.
 */
package com.ss.android.dynamic.chatroom.pin

import com.ss.android.dynamic.chatroom.model.ChatAnnouncementItem
import com.ss.android.dynamic.chatroom.model.ChatImageItem
import com.ss.android.dynamic.chatroom.model.ChatLinkItem
import com.ss.android.dynamic.chatroom.model.ChatListItem
import com.ss.android.dynamic.chatroom.model.ChatTextItem
import com.ss.android.dynamic.chatroom.model.ChatVideoItem

/**
 * 判断两个对象是否相同
 */
@Suppress("HasPlatformType")
fun ChatListItem?.isSameItem(target: ChatListItem?) = hasSameIdentity(target)

/**
 * A cursor match needs both sides to be the same type: a text item and a link item with equal
 * cursors fall to the else branch and are compared with ==. Two nulls count as the same, null
 * against an item does not.
 */
@Suppress("HasPlatformType")
fun ChatListItem?.hasSameIdentity(target: ChatListItem?): Boolean {
    when {
        // item是ChatLinkItem类型
        this is ChatLinkItem && target is ChatLinkItem -> {
            return this.cursor == target.cursor
        }
        // item是ChatTextItem类型
        this is ChatTextItem && target is ChatTextItem -> {
            return this.cursor == target.cursor
        }
        // item是ChatImageItem类型
        this is ChatImageItem && target is ChatImageItem -> {
            return this.cursor == target.cursor
        }
        // item是ChatVideoItem类型
        this is ChatVideoItem && target is ChatVideoItem -> {
            return this.cursor == target.cursor
        }
        //item是公告类型
        this is ChatAnnouncementItem && target is ChatAnnouncementItem -> {
            // Announcements keep their cursor inside data rather than on the item itself.
            return this.data.cursor == target.data.cursor
        }
        else -> return this == target
    }
}
