/*
 * Builder is the only way to make these options, since the constructor is private. Each setter
 * stores one value and returns the same builder, so calls chain, and build passes the four values
 * into the read-only fields. Values never set stay null.
 */
package com.ss.android.buzz.comment

import com.ss.android.buzz.RichSpan

/** What a reply answers: the post (groupId, itemId), the comment replied to and its rich text. */
class CommentOptions private constructor(
    val groupId: Long?,
    val itemId: Long?,
    val comment: Comment?,
    val richContents: List<RichSpan.RichSpanItem>?
) {
    class Builder {
        private var groupId: Long? = null
        private var itemId: Long? = null
        private var comment: Comment? = null
        private var richContents: List<RichSpan.RichSpanItem>? = null

        fun setGroupId(groupId: Long?) = apply { this.groupId = groupId }

        fun setItemId(itemId: Long?) = apply { this.itemId = itemId }

        fun setComment(comment: Comment?) = apply { this.comment = comment }

        fun setRichContents(richContents: List<RichSpan.RichSpanItem>?) = apply { this.richContents = richContents }

        fun build() = CommentOptions(groupId, itemId, comment, richContents)
    }
}
