package com.ss.android.dynamic.chatroom.model

import com.ss.android.buzz.PureVideo

/**
 * A video message. text is the room the message belongs to and caption the words shown with the
 * video.
 */
class ChatVideoItem(
    val cursor: Long,
    val id: String,
    val text: String,
    val caption: String,
    val video: PureVideo,
    val header: ChatHeader?
) : ChatListItem() {
    val content: String get() = caption

    val itemId: String get() = id

    val roomId: String get() = text

    val baseData: ChatHeader? get() = header
}
