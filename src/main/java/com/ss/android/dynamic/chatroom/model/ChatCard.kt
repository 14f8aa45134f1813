package com.ss.android.dynamic.chatroom.model

import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BzImage

/**
 * The content of a card message.
 */
class ChatCard(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("content")
    val content: String? = null,
    @SerializedName("button_text")
    val buttonText: String? = null,
    @SerializedName("image")
    val image: BzImage? = null,
    @SerializedName("url")
    val url: String? = null
)
