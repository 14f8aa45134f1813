package com.ss.android.buzz.eventbus

import com.ss.android.buzz.ArticleModel

/** Posted when a detail page has loaded the article of the group, so other pages can update it. */
class ArticleUpdatedEvent(val groupId: Long, val article: ArticleModel)

/** Posted when the post of the group was pinned or unpinned. */
class PinEvent(val groupId: Long)

/** Posted when the user voted in the poll of the group; vote holds the poll's new counts. */
class PollSuccessEvent(val groupId: Long, val vote: Vote?) {
    class Vote(val totalCount: Int)
}

/**
 * Posted when the user acted on the post of the group somewhere; shouldRefresh asks the pages
 * that show it to rebind their action bars.
 */
sealed class ArticleActionEvent(val groupId: Long, val shouldRefresh: Boolean) {
    class Like(groupId: Long, val isLiked: Boolean) : ArticleActionEvent(groupId, true)

    class Digg(
        groupId: Long,
        val isDigg: Boolean,
        val isBury: Boolean,
        val diggCount: Int,
        val buryCount: Int
    ) : ArticleActionEvent(groupId, true)

    class Comment(groupId: Long, val commentCount: Int) : ArticleActionEvent(groupId, true)

    class Share(groupId: Long, val shareCount: Int) : ArticleActionEvent(groupId, true)

    class Repost(groupId: Long, val repostCount: Int) : ArticleActionEvent(groupId, true)

    /** A tap on the comment button. */
    class CommentClick(groupId: Long) : ArticleActionEvent(groupId, false)
}
