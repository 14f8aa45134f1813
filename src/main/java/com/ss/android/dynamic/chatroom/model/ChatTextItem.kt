package com.ss.android.dynamic.chatroom.model

/**
 * A plain text message. cursor is the creation time in seconds, liveId the room it belongs to.
 */
class ChatTextItem(
    val cursor: Long,
    val id: String,
    val liveId: String,
    val text: String,
    val messageInfo: ChatHeader?
) : ChatListItem() {
    val content: String get() = text

    val baseData: ChatHeader? get() = messageInfo
}
