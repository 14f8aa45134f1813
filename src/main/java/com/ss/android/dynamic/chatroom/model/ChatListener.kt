package com.ss.android.dynamic.chatroom.model

import com.google.gson.annotations.SerializedName

/**
 * One pinned entry at the top of a chat room: type 1 pins a message, type 2 a topic.
 */
class ChatListener(
    @SerializedName("type")
    val type: Int = 0,
    @SerializedName("message")
    val message: ChatMessage? = null,
    @SerializedName("topic")
    val topic: ChatAnnouncementItem.Announcement? = null
)
