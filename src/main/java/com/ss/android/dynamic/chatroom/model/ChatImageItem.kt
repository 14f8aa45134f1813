package com.ss.android.dynamic.chatroom.model

import com.ss.android.buzz.BzImage

/**
 * An image message with its caption. The list shows thumbnails, which fall back to the images
 * themselves when the message has none; the viewer opens the original images.
 */
class ChatImageItem(
    val cursor: Long,
    val id: String,
    val liveId: String,
    val content: String,
    val images: List<BzImage>,
    val originImages: List<BzImage>?,
    val thumbnails: List<BzImage>?,
    val messageInfo: ChatHeader?
) : ChatListItem() {
    val thumbImages: List<BzImage> get() = thumbnails ?: images

    val messageId: String get() = id

    val text: String get() = content

    val chatId: String get() = liveId

    val roomId: String get() = liveId

    val message: ChatHeader? get() = messageInfo

    val baseData: ChatHeader? get() = messageInfo
}
