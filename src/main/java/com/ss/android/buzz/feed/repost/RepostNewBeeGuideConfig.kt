package com.ss.android.buzz.feed.repost

import com.google.gson.annotations.SerializedName

/**
 * The guide shown to first-time reposters; the server sends it as an object whose value turns it
 * on, and null while it sends none.
 */
class RepostNewBeeGuideConfig(
    @SerializedName("value")
    val value: Boolean? = null
)
