package com.ss.android.dynamic.chatroom.model

import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BzImage

/**
 * A pinned announcement of the room: a title, an optional cover and a link with its own text.
 */
class ChatAnnouncementItem(
    val id: String,
    val content: Announcement
) : ChatListItem() {
    val data: Announcement get() = content

    class Announcement(
        @SerializedName("cursor")
        val cursor: Long = 0,
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("cover")
        val cover: BzImage? = null,
        @SerializedName("go_text")
        val goText: String? = null,
        @SerializedName("link_url")
        val linkUrl: String? = null
    )
}
