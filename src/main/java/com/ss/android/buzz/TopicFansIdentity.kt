package com.ss.android.buzz

import com.google.gson.annotations.SerializedName

/**
 * The fan sticker of a topic that a post carries.
 */
class TopicFansIdentity {
    @SerializedName("forum_id")
    var stickerForumId: Long = 0

    @SerializedName("article_sticker")
    var articleSticker: BzImage? = null

    @SerializedName("link")
    var link: String? = null
}
