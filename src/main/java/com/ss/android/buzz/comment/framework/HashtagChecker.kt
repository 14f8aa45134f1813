package com.ss.android.buzz.comment.framework

import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.google.gson.JsonObject
import com.ss.android.utils.GsonProvider
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

/**
 * Asks the server whether a "#name" typed in a comment is a topic that the comment may carry. The
 * server answers {"message": "success", "data": {"is_valid": true, "forum_id": id}}; any other
 * answer, or a failed request, is not valid.
 */
class HashtagChecker {
    class Result(private val valid: Boolean, private val topicId: Long) {
        fun isValid(): Boolean = valid

        fun topicId(): Long = topicId
    }

    /** Checks name, for the post with group id groupId when that is not empty. */
    fun check(name: String, groupId: String): Deferred<Result> = GlobalScope.async(ThreadPools.backgroundDispatcher()) {
        try {
            val body = FrameApiClient.postForm2(
                NetworkApiHolder.buildUrl("/forum/check_hashtag"),
                forms = mapOf("hashtag" to name.trim().removePrefix("#"), "group_id" to groupId)
            )
            val answer = GsonProvider.gson().fromJson(body, JsonObject::class.java)
            val data = answer.get("data")?.takeIf { it.isJsonObject }?.asJsonObject
            if (answer.get("message")?.asString == "success" && data?.get("is_valid")?.asBoolean == true) {
                Result(true, data.get("forum_id")?.asLong ?: 0L)
            } else {
                Result(false, 0L)
            }
        } catch (e: Exception) {
            Result(false, 0L)
        }
    }
}
