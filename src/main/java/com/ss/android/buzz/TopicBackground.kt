/*
 * Holds a topic's background, with its forum id, cover image and link read by Gson from forum_id,
 * cover and link.
 */
package com.ss.android.buzz

import com.google.gson.annotations.SerializedName

class TopicBackground(
    @SerializedName("forum_id")
    var forumId: Long? = 0,

    @SerializedName("cover")
    var image: BzImage? = null,

    @SerializedName("link")
    var link: String? = ""
) {

    /**
     * Two backgrounds are equal when all three fields are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is TopicBackground) {
            return forumId == other.forumId && image == other.image && link == other.link
        }
        return false
    }

    /**
     * Hashes the same three fields that equals compares, with a multiplier of 31, so equal objects
     * hash alike. A null field adds 0.
     */
    override fun hashCode(): Int {
        var result = forumId.hashCode()
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + link.hashCode()
        return result
    }

    override fun toString(): String {
        return "BuzzTopicBackgound" +
            "(forumId=$forumId, image=$image, link=$link)"
    }

    companion object {
        val DEFAULT_WIDTH = 138
        val DEFAULT_HEIGHT = 36
    }
}
