package com.ss.android.buzz.comment.framework

import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.google.gson.JsonObject
import com.ss.android.article.ugc.bean.PureRichContent
import com.ss.android.buzz.comment.Comment
import com.ss.android.buzz.comment.list.WriteCommentResp
import com.ss.android.buzz.comment.list.model.CommentListResp
import com.ss.android.comment.RichContentInfo
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.utils.GsonProvider
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Posts comments through the network stack: a comment on a post or a reply to a comment, and a
 * comment that is reposted with it. The server answers {"message": "success", "data": comment};
 * any other answer, or a failed request, gives a response without a comment. It also gets the
 * replies of a comment, page by page.
 */
class CommentRequestSender {
    /** Posts text to the post (groupId, itemId), as a reply to commentId when that is not 0. */
    @JvmOverloads
    fun sendComment(
        groupId: Long,
        itemId: Long,
        commentId: Long,
        text: String,
        filePath: String? = null,
        richContentList: List<PureRichContent> = emptyList(),
        replyTarget: Comment? = null,
        hasEmoji: Boolean = false,
        pendant: String? = null,
        userAuthInfo: String? = null,
        width: Int = 0,
        height: Int = 0,
        userLabelInfo: String? = null,
        sourceInfo: String? = null,
        extraInfo: String? = null,
        enterFrom: String? = null,
        categoryName: String? = null
    ): Deferred<WriteCommentResp> = GlobalScope.async(ThreadPools.backgroundDispatcher()) {
        post(
            "/comment/post_comment",
            mapOf(
                "group_id" to groupId.toString(),
                "item_id" to itemId.toString(),
                "reply_to_comment_id" to commentId.toString(),
                "reply_to_user_id" to replyTarget?.userId?.toString(),
                "text" to text,
                "rich_contents" to GsonProvider.gson().toJson(richContentList),
                "has_emoji" to hasEmoji.toString(),
                "pendant" to pendant,
                "user_auth_info" to userAuthInfo,
                "image_width" to width.toString(),
                "image_height" to height.toString(),
                "user_label_info" to userLabelInfo,
                "source_info" to sourceInfo,
                "extra_info" to extraInfo,
                "enter_from" to enterFrom,
                "category_name" to categoryName
            ),
            filePath
        )
    }

    /**
     * Posts repostContent as a comment on the post and reposts it: finalRepostContent, with its
     * spans richSpanList, is the repost's text that quotes replyTarget.
     */
    suspend fun sendRepost(
        groupId: Long,
        enterCategoryGroupId: Long,
        threadGroupId: Long,
        itemId: Long,
        commentId: Long,
        replyTarget: Comment?,
        repostContent: String,
        repostRichContentList: List<PureRichContent>,
        finalRepostContent: String,
        richSpanList: List<PureRichContent>,
        eventHelper: EventParamHelper?,
        enterFrom: String?,
        categoryName: String?,
        commentArea: String?,
        articleClass: String?,
        enterSubTab: String?,
        richContentInfo: RichContentInfo?
    ): WriteCommentResp = withContext(ThreadPools.backgroundDispatcher()) {
        post(
            "/comment/post_repost",
            mapOf(
                "group_id" to groupId.toString(),
                "enter_category_group_id" to enterCategoryGroupId.toString(),
                "thread_group_id" to threadGroupId.toString(),
                "item_id" to itemId.toString(),
                "reply_to_comment_id" to commentId.toString(),
                "reply_to_user_id" to replyTarget?.userId?.toString(),
                "text" to repostContent,
                "rich_contents" to GsonProvider.gson().toJson(repostRichContentList),
                "repost_content" to finalRepostContent,
                "repost_rich_contents" to GsonProvider.gson().toJson(richSpanList),
                "enter_from" to enterFrom,
                "category_name" to categoryName,
                "comment_area" to commentArea,
                "article_class" to articleClass,
                "enter_sub_tab" to enterSubTab,
                "is_immersive" to richContentInfo?.isImmersiveMode?.toString(),
                "repost_position" to richContentInfo?.position?.toString()
            ),
            null
        )
    }

    /**
     * GET /comment/reply_list: the page of the replies to commentId from cursor, in the comment
     * list's form; a failed request gives a page that holds its error.
     */
    fun fetchReplies(groupId: Long, itemId: Long, commentId: Long, cursor: Int): Deferred<CommentListResp> =
        GlobalScope.async(ThreadPools.backgroundDispatcher()) {
            try {
                val body = FrameApiClient.getAsString(
                    NetworkApiHolder.buildUrl("/comment/reply_list"),
                    mapOf("group_id" to groupId.toString(), "item_id" to itemId.toString(), "comment_id" to commentId.toString(), "cursor" to cursor.toString(), "count" to "20")
                )
                GsonProvider.gson().fromJson(body, CommentListResp::class.java).also { it.thisCursor = cursor }
            } catch (e: Exception) {
                CommentListResp(thisCursor = cursor, hasMore = false, exception = e)
            }
        }

    /** Sends the fields as a form, or with the picture at filePath as a multipart post. */
    private fun post(path: String, fields: Map<String, String?>, filePath: String?): WriteCommentResp = try {
        val url = NetworkApiHolder.buildUrl(path)
        val form = fields.filterValues { it != null }.mapValues { it.value!! }
        val body = if (filePath == null) {
            FrameApiClient.postForm2(url, forms = form)
        } else {
            FrameApiClient.postMultiPart(url, forms = form.mapValues { it.value.toByteArray() } + ("image" to File(filePath).readBytes()))
        }
        val answer = GsonProvider.gson().fromJson(body, JsonObject::class.java)
        val message = answer.get("message")?.takeIf { it.isJsonPrimitive }?.asString
        if (message != "success") throw IllegalStateException("comment not posted: $message")
        val comment = answer.get("data")?.takeIf { it.isJsonObject }?.let { GsonProvider.gson().fromJson(it, Comment::class.java) }
        WriteCommentResp(comment, status = comment?.status ?: 0)
    } catch (e: Exception) {
        WriteCommentResp(e = e)
    }
}
