package com.ss.android.buzz.feed.repost

import com.google.gson.annotations.SerializedName

/**
 * Whether a repost also comments; the server's value is read as value or commentType, and null
 * while it sends none.
 */
class CommentAndRepostConfig(
    @SerializedName("value")
    val value: Int? = null
) {
    val commentType: Int?
        get() = value
}
