package com.ss.android.buzz.eventbus

import com.ss.android.buzz.BuzzChallenge
import com.ss.android.buzz.feed.framework.event.FeedFrameworkEvent

/**
 * Base of the events posted on the event bus when an action changes a post; each names the post by
 * groupId and itemId.
 */
open class BuzzEvent(val groupId: Long, val itemId: Long) : FeedFrameworkEvent() {

    /**
     * The post was liked or unliked, or buried; the counts are those after the change, and
     * userActionSource tells which reaction the user gave, where there is one.
     */
    class LikeEvent(
        groupId: Long,
        itemId: Long,
        val userDigged: Boolean,
        val digNum: Int,
        val userBuried: Boolean = false,
        val buryNum: Int = 0,
        val userActionSource: Int? = null
    ) : BuzzEvent(groupId, itemId) {
        val isLiked: Boolean get() = userDigged
        val likeCount: Int get() = digNum
    }

    /** The post was saved or unsaved. */
    class BoolFlagEvent(groupId: Long, itemId: Long, val userRepinned: Boolean) : BuzzEvent(groupId, itemId)

    /** The post's bury count changed. */
    class CountEvent(groupId: Long, itemId: Long, val buryNum: Int) : BuzzEvent(groupId, itemId)

    /** The post's rich title changed. */
    class ConditionalEvent(groupId: Long, itemId: Long, val richTitle: String) : BuzzEvent(groupId, itemId)

    /** A comment was published on the post from the source from. */
    class CommentEvent(
        val from: Int,
        groupId: Long,
        itemId: Long,
        val comment: Boolean,
        val position: Long,
        val commentData: com.ss.android.buzz.comment.Comment2? = null,
        /** The post's challenges after the comment, where the comment changed them. */
        val sames: List<BuzzChallenge>? = null
    ) : BuzzEvent(groupId, itemId)

    /** The post was reposted; repostCount is its count after the change. */
    class RepostEvent(groupId: Long, itemId: Long, val repostCount: Int) : BuzzEvent(groupId, itemId)

    /** A post's repost count as the server gave it anew. */
    class ArticleRepostCountEvent(groupId: Long, itemId: Long, val repostCount: Int, val isFromServer: Boolean) : BuzzEvent(groupId, itemId)

    /** The post was downloaded. */
    class DownloadEvent(groupId: Long, itemId: Long) : BuzzEvent(groupId, itemId)

    /** The post was saved to favourites, or taken out of them. */
    class FavoriteEvent(groupId: Long, itemId: Long, val isFavorited: Boolean) : BuzzEvent(groupId, itemId)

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

    /** The user voted in the vote of card cardId; votesOut once they have no votes left, fromUser when they did it. */
    class VoteStatusChanged(val cardId: Long, groupId: Long, itemId: Long, val votesOut: Boolean, val fromUser: Boolean) :
        BuzzEvent(groupId, itemId)
}
