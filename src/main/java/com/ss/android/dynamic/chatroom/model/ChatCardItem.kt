package com.ss.android.dynamic.chatroom.model

/**
 * A card message: a title, text, an optional cover and a button that opens the card's url.
 */
class ChatCardItem(
    val cursor: Long,
    val cardId: String,
    val chatId: String,
    val card: ChatCard,
    val message: ChatHeader?
) : ChatListItem()
