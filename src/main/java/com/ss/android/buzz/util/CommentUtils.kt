/*
 * Builds a client-side comment from the entered content and the signed-in account, and announces a
 * published comment on the feed event bus. buildComment takes the next id from idCounter, fills
 * the author fields from AccountService, and turns the content's ranges into a RichSpan through
 * toRichSpan. postCommentEvent copies a Comment into a Comment2 and posts it inside a CommentEvent
 * whose position is the current idCounter, which is the last id buildComment handed out.
 */
package com.ss.android.buzz.util

import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.RichSpan
import com.ss.android.buzz.card.section2.commonsection.fastcomment.FastCommentData
import com.ss.android.buzz.comment.Comment
import com.ss.android.buzz.comment.Comment2
import com.ss.android.buzz.comment.PkComment as CommentSource
import com.ss.android.buzz.eventbus.BuzzEvent
import com.ss.android.buzz.feed.framework.event.bus.FeedEventBus
import com.ss.android.commentdialog.CommentContent

object CommentUtils {
    /**
     * Shared by all callers and incremented before use, so the first built comment gets 1000 and
     * each later one the next number.
     */
    var idCounter = 999L

    /**
     * Builds a local comment from the input content, with a client-side id.
     */
    fun buildComment(content: CommentContent, fastCommentData: FastCommentData?): Comment2 {
        val accountService = ClassRegistry.require(AccountService::class.java, 299, 1)
        // The text is trimmed at both ends. An image, if present, becomes a one-item list built
        // from its local url and gif flag. groupId stays null without fastCommentData.
        return Comment2(
            id = ++idCounter,
            userId = accountService.userId,
            text = content.text().trim(),
            userName = accountService.userName,
            userAvatar = accountService.avatarUrl,
            userPendant = accountService.avatarPendantUrl,
            parseRichSpan = toRichSpan(content),
            largeImage = content.image()?.url()?.let { url ->
                mutableListOf(BzImage.fromLocalUrl(url, content.image()?.isGif() == true, 220, 220))
            },
            groupId = fastCommentData?.article?.groupId
        )
    }

    /**
     * Ranges with type 0 become type 1 with mentionUserId when the name starts with @, or type 2
     * with forumId when it starts with #; other type-0 names are dropped. Every other type becomes
     * type 3 with forumId and a null link. A null ranges list gives an empty RichSpan.
     */
    private fun toRichSpan(content: CommentContent): RichSpan {
        val richSpanItems = mutableListOf<RichSpan.RichSpanItem>()
        // Span offsets are shifted by the leading whitespace removed from the text
        val count = content.text().length - content.text().trimStart().length
        content.ranges()?.let { richStyleList ->
            richStyleList.forEach {
                if (it.type == 0) {
                    if (it.name.startsWith("@")) {
                        richSpanItems.add(
                            RichSpan.RichSpanItem().apply {
                                type = 1
                                start = it.start - count
                                length = it.end - it.start
                                mentionUserId = it.id
                            }
                        )
                    } else if (it.name.startsWith("#")) {
                        richSpanItems.add(
                            RichSpan.RichSpanItem().apply {
                                type = 2
                                start = it.start - count
                                length = it.end - it.start
                                forumId = it.id
                            }
                        )
                    }
                } else {
                    richSpanItems.add(
                        RichSpan.RichSpanItem().apply {
                            type = 3
                            start = it.start - count
                            length = it.end - it.start
                            forumId = it.id
                            link = null
                        }
                    )
                }
            }
        }
        return RichSpan(richSpanItems)
    }

    /**
     * from falls back to 1, and groupId and itemId fall back to -1, when the source or article is
     * missing. Null richContents stay null.
     */
    fun postCommentEvent(comment: Comment, fastComment: FastCommentData?, from: CommentSource?) {
        FeedEventBus.post(
            BuzzEvent.CommentEvent(
                from = from?.pkValue ?: 1,
                groupId = fastComment?.article?.groupId ?: -1,
                itemId = fastComment?.article?.itemId ?: -1,
                comment = true,
                position = CommentUtils.idCounter,
                commentData = Comment2(
                    id = comment.id,
                    userId = comment.userId,
                    userName = comment.userName,
                    userAvatar = comment.userAvatar,
                    text = comment.text,
                    parseRichSpan = RichSpan(comment.richContents?.toMutableList()),
                    largeImage = comment.imageList,
                    groupId = comment.groupId,
                    status = comment.status,
                    publishStatus = comment.publishStatus
                )
            )
        )
    }
}
