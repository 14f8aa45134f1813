/*
 * Publishes a user's comment or repost on a background coroutine and reports the outcome.
 * publishComment first checks the comment stage and the rich-content spans through
 * RepostListHelper. It then shifts the spans past any leading whitespace and hands off to
 * submitComment when the content is a repost, or to submitRepost otherwise; without CommentOptions
 * it yields null. submitRepost sends through CommentRequestSender.sendComment and settles a local
 * placeholder via handleRepostResult. submitComment builds a combined repost text with
 * buildRepostContent, sends it through sendRepost and reports through notifyRepostResult, which
 * also broadcasts events on success. Spans are character offsets into the text, so any text added
 * ahead of a span moves its start.
 */
package com.ss.android.buzz.comment

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.article.ugc.bean.PureRichContent
import com.ss.android.buzz.comment.framework.CommentRequestSender
import com.ss.android.buzz.comment.framework.PreviewInfoConverter
import com.ss.android.buzz.comment.framework.RepostAsyncEvent
import com.ss.android.buzz.comment.list.WriteCommentResp
import com.ss.android.buzz.commentrepostlist.RepostListHelper
import com.ss.android.buzz.communitystatus.Stage
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.eventbus.CommentChangedEvent
import com.ss.android.buzz.section.interactionbar.handler.repost.RepostHandler2
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.publish.CommentContent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import world.social.group.video.share.R

class CommentPublisher {
    /**
     * One sender per publisher, shared by submitRepost and submitComment.
     */
    private val commentSender = CommentRequestSender()

    /**
     * Publishes a comment to the server.
     *
     * @param content The comment content.
     * @param commentInfo The comment information.
     * @param eventHelper The event parameter helper.
     * @return A Deferred that will hold the published [Comment], or null if failed.
     */
    fun publishComment(
        content: CommentContent,
        commentInfo: CommentOptions?,
        eventHelper: EventParamHelper
    ): Deferred<Comment?> {
        // Each call opens a new scope on the ThreadPools context rather than joining the caller's
        // scope; callers await the returned Deferred for the comment.
        return CoroutineScope(ThreadPools.coroutineContext()).async {
            val originRichContents = content.richContents ?: emptyList()
            val trimedRichContents = ArrayList<PureRichContent>()

            // Either guard failing completes the Deferred with null before any span is shifted or
            // any event param is filled.
            if (!RepostListHelper.isStageEnabled(Stage.STAGE_COMMENT)) {
                return@async null
            }

            if (!RepostListHelper.checkRichContents(originRichContents)) {
                return@async null
            }

            // handle trim text
            val trimedCount = content.text.length - content.text.trimStart().length
            RepostListHelper.shiftRichContents(originRichContents, trimedRichContents, trimedCount)
            RepostListHelper.fillEventParams(eventHelper, content)

            // Without options nothing is sent and the Deferred yields null.
            if (commentInfo != null) {
                if (content.isRepost) {
                    // repost_type is added only on the repost path, before the request params are
                    // read from eventHelper.
                    eventHelper.addParam("repost_type", "comment_with_repost")
                    return@async submitComment(content, trimedRichContents, commentInfo, eventHelper)
                } else {
                    return@async submitRepost(content, trimedRichContents, commentInfo, eventHelper)
                }
            }

            null
        }
    }

    /**
     * On success, applies the server comment against the reply target and returns it, which is
     * null if the response holds no comment. On failure, applies the error message and status tag
     * to the local placeholder and returns that placeholder, so a failed request still yields a
     * comment. Both branches wrap eventHelper in a new EventParamHelper tagged with this class
     * name.
     */
    private fun handleRepostResult(
        result: WriteCommentResp,
        rootComment: Comment?,
        newComment: Comment?,
        eventHelper: EventParamHelper?
    ): Comment? {
        return if (result.isSuccess) {
            result.comment?.let {
                RepostListHelper.applyRepostResult(it, rootComment, EventParamHelper(eventHelper, this.javaClass.name))
            }
            result.comment
        } else {
            RepostListHelper.applyRepostResult(
                newComment,
                rootComment,
                EventParamHelper(eventHelper, this.javaClass.name),
                result.errorMessage,
                result.statusTag
            )
            newComment
        }
    }

    /**
     * On success, also posts a CommentChangedEvent on the default EventBus and sends a
     * RepostAsyncEvent, then applies the returned comment against newComment. On failure, the
     * unwrapped eventHelper goes with the error to rootComment, which is also the value returned.
     */
    private fun notifyRepostResult(
        result: WriteCommentResp,
        rootComment: Comment?,
        newComment: Comment?,
        eventHelper: EventParamHelper?
    ): Comment? {
        return if (result.isSuccess) {
            org.greenrobot.eventbus.EventBus.getDefault().post(CommentChangedEvent())
            sendEvent(RepostAsyncEvent(eventHelper = eventHelper, newComment = result.comment), AppContextHolder.getInstance().context)
            result.comment?.let {
                RepostListHelper.applyRepostResult(
                    it,
                    newComment,
                    EventParamHelper(eventHelper, javaClass.name)
                )
            }
            result.comment
        } else {
            RepostListHelper.applyRepostResult(
                rootComment,
                newComment,
                eventHelper,
                result.errorMessage,
                result.statusTag
            )

            rootComment
        }
    }

    private fun buildRepostContent(stringBuilder: StringBuilder, newCommentRichContents: List<PureRichContent>, content: CommentContent, replyTarget: Comment): Pair<String, ArrayList<PureRichContent>> {

        val trimedRichContentList = ArrayList<PureRichContent>()
        // shift the original rich contents by the repost prefix length when enabled
        for (originRichContent in newCommentRichContents) {
            var offset = 0
            // When the RepostHandler2 found here is not enabled, offset stays 0 and the user's
            // spans keep their starts.
            if (ClassRegistry.require(RepostHandler2::class.java, 199, 2).isEnabled) {
                offset = getRepostPrefix().length
                // The 3 extra characters are "@" and ": ". They count only when the target is not
                // a root comment, or is root and the text does not already contain its user name.
                if ((!content.text.contains(replyTarget.userName) && replyTarget.isRootComment) || !replyTarget.isRootComment) {
                    offset += replyTarget.userName.length + 3
                }
            }
            trimedRichContentList.add(
                PureRichContent(
                    originRichContent.type,
                    originRichContent.start + offset,
                    originRichContent.length,
                    originRichContent.forumId,
                    originRichContent.urlPreviewInfoInPost,
                    originRichContent.mentionUserId,
                )
            )
        }
        stringBuilder.append(getRepostPrefix())

        // Same condition as the offset above, so the shifted spans line up with the "@name: "
        // appended here.
        if ((!content.text.contains(replyTarget.userName) && replyTarget.isRootComment) || !replyTarget.isRootComment
        ) {
            stringBuilder.append("@")
            var length = replyTarget.userName.length
            // Span type 1 carries mentionUserId and covers "@name". Its start is the index of the
            // "@" just appended and its length is the name length plus one, e.g. builder length 5
            // gives start 4, and "bob" gives length 4.
            trimedRichContentList.add(
                PureRichContent(
                    1,
                    stringBuilder.length - 1,
                    length + 1,
                    mentionUserId = replyTarget.userId
                )
            )
            stringBuilder.append(replyTarget.userName)
            stringBuilder.append(": ")
        }

        stringBuilder.append(content.text.trim())

        // <repost original text>
        stringBuilder.append("//@")
        var length = replyTarget.userName.length
        trimedRichContentList.add(
            PureRichContent(
                1,
                stringBuilder.length - 1,
                length + 1,
                mentionUserId = replyTarget.userId
            )
        )
        stringBuilder.append(replyTarget.userName)
        stringBuilder.append(": ")
        // Target spans are offset by the builder length after "name: ", which is where the target
        // text begins; a span at 3 with builder length 20 lands at 23. URL preview info is
        // converted with PreviewInfoConverter.
        replyTarget.richContents?.forEach {
            trimedRichContentList.add(
                PureRichContent(
                    it.type,
                    it.start + stringBuilder.length,
                    it.length,
                    it.forumId,
                    it.urlPreviewInfo?.let { info -> PreviewInfoConverter.convert(info) },
                    it.mentionUserId
                )
            )
        }
        stringBuilder.append(replyTarget.text)
        var finalRepostContent = stringBuilder.toString()
        return Pair(finalRepostContent, trimedRichContentList)
    }

    /**
     * Sends the content through sendComment as a reply, awaits the response, then settles it with
     * handleRepostResult against the options' target comment. Any missing id is sent as 0.
     */
    suspend fun submitRepost(
        content: CommentContent,
        newCommentRichContents: ArrayList<PureRichContent>,
        commentInfo: CommentOptions,
        eventHelper: EventParamHelper?
    ): Comment? {
        // default size when the content carries no extra info
        val width = content.extra?.width ?: 220
        val height = content.extra?.height ?: 220

        val newComment = RepostListHelper.createComment(content, width, height) // it's a comment actually
        // 0 when the options carry no target comment.
        newComment.replyToCommentId = commentInfo.comment?.id ?: 0

        val local = commentInfo
        val groupId = local.groupId ?: 0
        val itemId = local.itemId ?: 0
        val commentId = local.replyToId ?: 0

        val getRepostImg = content.text.trim()
        val filePath = content.extra?.picFilePath
        val hasEmoji = content.extra?.hasEmoji ?: false
        val pendant = content.extra?.pendant
        val userAuthInfo = content.extra?.userAuthInfo
        val userLabelInfo = content.extra?.userLabelInfo
        val sourceInfo = content.extra?.sourceInfo
        val extraInfo = content.extra?.extraInfo

        // enter_from and category_name are null when eventHelper is null.
        val requestResult = commentSender.sendComment(
            groupId = groupId,
            itemId = itemId,
            commentId = commentId,
            text = getRepostImg,
            filePath = filePath,
            richContentList = newCommentRichContents,
            replyTarget = local.comment,
            hasEmoji = hasEmoji,
            pendant = pendant,
            userAuthInfo = userAuthInfo,
            width = width,
            height = height,
            userLabelInfo = userLabelInfo,
            sourceInfo = sourceInfo,
            extraInfo = extraInfo,
            enterFrom = eventHelper?.getParam("enter_from"),
            categoryName = eventHelper?.getParam("category_name")
        ).await()
        return handleRepostResult(requestResult, local.comment, newComment, eventHelper)
    }

    /**
     * Sends through sendRepost both the user's trimmed text with its own spans and the combined
     * text from buildRepostContent. Without a target comment in the options, finalRepostContent
     * stays "" and richSpanList stays empty.
     */
    suspend fun submitComment(
        content: CommentContent,
        newCommentRichContents: ArrayList<PureRichContent>,
        commentInfo: CommentOptions,
        eventHelper: EventParamHelper?
    ): Comment? {
        var finalRepostContent = ""
        var trimedRichContentList: ArrayList<PureRichContent> = ArrayList<PureRichContent>()
        val stringBuilder = StringBuilder()

        commentInfo.comment?.let {
            val result = buildRepostContent(stringBuilder, newCommentRichContents, content, it)
            finalRepostContent = result.first
            trimedRichContentList = result.second
        }

        val newUserComment = RepostListHelper.createComment(content)
        newUserComment.replyToCommentId = commentInfo.comment?.id ?: 0

        val local = commentInfo
        val groupId = local.groupId ?: 0
        val threadGroupId = local.threadGroupId ?: 0
        val itemId = local.itemId ?: 0
        val commentId = local.replyToId ?: 0

        val enterFrom = eventHelper?.getParam("enter_from")
        val categoryName = eventHelper?.getParam("category_name")
        val commentArea = eventHelper?.getParam("comment_area")
        val articleClass = eventHelper?.getParam("article_class")
        val enterSubTab = eventHelper?.getParam("enter_sub_tab")

        // enterCategoryGroupId reuses groupId.
        val requestResult = commentSender.sendRepost(
            groupId = groupId,
            enterCategoryGroupId = groupId,
            threadGroupId = threadGroupId,
            itemId = itemId,
            commentId = commentId,
            replyTarget = local.comment,
            repostContent = content.text.trim(),
            repostRichContentList = newCommentRichContents,
            finalRepostContent = finalRepostContent,
            richSpanList = trimedRichContentList,
            eventHelper = eventHelper,
            enterFrom = enterFrom,
            categoryName = categoryName,
            commentArea = commentArea,
            articleClass = articleClass,
            enterSubTab = enterSubTab,
            richContentInfo = content.richContentInfo
        )
        // The local user comment goes in as rootComment and the target as newComment. So a failure
        // returns newUserComment, and a success applies the server comment against the target.
        return notifyRepostResult(requestResult, newUserComment, local.comment, eventHelper)
    }

    companion object {

        /**
         * Localized resource string plus one trailing space. Its length drives the span offsets in
         * buildRepostContent, and that method reads it again for the appended text.
         */
        private fun getRepostPrefix(): String {
            return AppContextHolder.getInstance().context.getString(R.string.b7_) + " "
        }
    }
}
