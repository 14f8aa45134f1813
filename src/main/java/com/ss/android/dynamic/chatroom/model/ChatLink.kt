package com.ss.android.dynamic.chatroom.model

import com.google.gson.annotations.SerializedName

/**
 * The link of a link message: where it goes and the text shown for it.
 */
class ChatLink(
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("text")
    val text: String? = null
) {
    val title: String? get() = text
}
