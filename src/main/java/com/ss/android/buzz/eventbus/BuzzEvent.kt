package com.ss.android.buzz.eventbus

/**
 * Base of the events posted on the event bus when an action changes a post; each names the post by
 * groupId and itemId.
 */
open class BuzzEvent(val groupId: Long, val itemId: Long) {

    /** The post was liked or unliked; likeCount is its count after the change. */
    class LikeEvent(groupId: Long, itemId: Long, val isLiked: Boolean, val likeCount: Long) :
        BuzzEvent(groupId, itemId)

    /** A comment was published on the post from the source from. */
    class CommentEvent(
        val from: Int,
        groupId: Long,
        itemId: Long,
        val comment: Boolean,
        val position: Long,
        val commentData: com.ss.android.buzz.comment.Comment2? = null
    ) : BuzzEvent(groupId, itemId)

    /** The post was reposted; repostCount is its count after the change. */
    class RepostEvent(groupId: Long, itemId: Long, val repostCount: Long) : BuzzEvent(groupId, itemId)

    /** The post was shared; shareCount is its count after the change. */
    class ShareEvent(groupId: Long, itemId: Long, val shareCount: Long) : BuzzEvent(groupId, itemId)

    /** The post's card became visible or hidden in a list. */
    class ItemVisible(groupId: Long, itemId: Long, val isVisible: Boolean) : BuzzEvent(groupId, itemId)

    /** Scrolling moved the focus onto or off the post's card. */
    class ItemFocus(groupId: Long, itemId: Long, val isVisible: Boolean) : BuzzEvent(groupId, itemId)

    /** The comment entry of the post was clicked; showKeyboard opens the input at once. */
    class CommentClickEvent(groupId: Long, itemId: Long, val showKeyboard: Boolean) : BuzzEvent(groupId, itemId)

    /**
     * A comment of the post was liked (isDigg) or its like taken back; diggCount is its count after
     * the change, and the two flags tell where the tap came from.
     */
    class DiggEvent(
        groupId: Long,
        itemId: Long,
        val commentId: Long,
        val isDigg: Boolean,
        val diggCount: Int,
        val isFromAlienCellOrEventCell: Boolean,
        val isFeedEvent: Boolean
    ) : BuzzEvent(groupId, itemId)

    /**
     * A comment was published on the post; isLocal marks the copy made before the server replied,
     * which the feed sticks at stickyPosition among the post's comments.
     */
    class CommentPublishEvent(
        val stickyPosition: Int,
        groupId: Long,
        itemId: Long,
        val isLocal: Boolean,
        val commentId: Long,
        val comment: com.ss.android.buzz.comment.Comment2
    ) : BuzzEvent(groupId, itemId)

    /** An item was saved (isRepin) or unsaved; fromUser when the user did it, fromDetail on its detail page. */
    class RepinChangedEvent(groupId: Long, itemId: Long, val isRepin: Boolean, val fromUser: Boolean, val fromDetail: Boolean) :
        BuzzEvent(groupId, itemId)
}
