package com.ss.android.dynamic.chatroom.model

/**
 * A message that carries a link, shown after its text.
 */
class ChatLinkItem(
    val cursor: Long,
    val id: String,
    val liveId: String,
    val content: String,
    val link: ChatLink,
    val messageInfo: ChatHeader?
) : ChatListItem() {
    val messageId: String get() = id

    val linkInfo: ChatLink get() = link

    val roomId: String get() = liveId

    val baseData: ChatHeader? get() = messageInfo
}
