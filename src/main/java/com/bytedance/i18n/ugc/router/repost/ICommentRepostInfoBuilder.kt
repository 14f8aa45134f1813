/*
 * Bundles a reposted comment's author, text and rich span, plus an optional replied-to comment,
 * into one value built through an injected builder.
 */
package com.bytedance.i18n.ugc.router.repost

import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.RichSpan

/** A reposted comment: its author and text, and the comment it replies to, if any. */
data class CommentRepostInfo(
    val userName: String?,
    val userId: Long,
    val content: String?,
    val contentSpan: RichSpan?,
    val replyUserName: String?,
    val replyUserId: Long?,
    val replyContent: String?,
    val replyContentSpan: RichSpan?
)

/** Builds the [CommentRepostInfo] of a comment that is reposted. */
interface ICommentRepostInfoBuilder {
    /**
     * The reply fields default to null, so a comment that replies to nothing needs only the first
     * four arguments.
     */
    fun build(
        userName: String?,
        userId: Long,
        content: String?,
        contentSpan: RichSpan?,
        replyUserName: String? = null,
        replyUserId: Long? = null,
        replyContent: String? = null,
        replyContentSpan: RichSpan? = null
    ): CommentRepostInfo
}

@ServiceBinding(ICommentRepostInfoBuilder::class)
class CommentRepostInfoBuilder : ICommentRepostInfoBuilder {
    /**
     * Copies every argument into the data class in the same order; no field is checked or changed.
     */
    override fun build(
        userName: String?,
        userId: Long,
        content: String?,
        contentSpan: RichSpan?,
        replyUserName: String?,
        replyUserId: Long?,
        replyContent: String?,
        replyContentSpan: RichSpan?
    ) = CommentRepostInfo(userName, userId, content, contentSpan, replyUserName, replyUserId, replyContent, replyContentSpan)
}
