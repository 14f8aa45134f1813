/*
 * Submits feedback off the main thread and reports the outcome back as a handler message. submit
 * launches a coroutine on the fragment with the IO context and calls send, which builds the form
 * fields, posts them, and checks the reply. Any exception in send becomes a MSG_FAILED message,
 * including a reply that is not "success". Only a normal return from send produces MSG_SENT.
 */
package com.ss.android.buzz.feedback

import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.google.gson.JsonObject
import com.ss.android.application.app.feedback.FeedbackRequest
import com.ss.android.framework.handler.MessageHandler
import com.ss.android.network.error.NetworkErrorUtils
import com.ss.android.network.threadpool.ThreadPoolHelper
import com.ss.android.utils.GsonProvider
import java.io.File
import kotlinx.coroutines.launch

/**
 * Sends the feedback that the page built to the server (/feedback/post_message: the text as a
 * form, with the picture as a multipart part when there is one) and answers through the page's
 * handler: what 10 when the server took it, else 11 with the network error code in arg1.
 */
class BuzzFeedbackController(private val fragment: BuzzFeedbackFragment, private val handler: MessageHandler) {
    /**
     * The application context is read before the coroutine starts, so the error-code lookup does
     * not depend on the fragment later in the coroutine; it is null if the fragment has no context
     * at submit time.
     */
    fun submit(request: FeedbackRequest, enterPosition: String?) {
        val context = fragment.context?.applicationContext
        fragment.launch(ThreadPoolHelper.ioContext()) {
            val message = try {
                send(request, enterPosition)
                handler.obtainMessage(MSG_SENT)
            } catch (e: Exception) {
                handler.obtainMessage(MSG_FAILED, NetworkErrorUtils.getErrorCode(context, e), 0)
            }
            handler.sendMessage(message)
        }
    }

    private fun send(request: FeedbackRequest, enterPosition: String?) {
        // Null values are dropped, so the server receives only the keys that have values; after
        // that filter, the !! cannot fail.
        val fields = mapOf(
            "appkey" to request.appKey,
            "content" to request.content,
            "contact" to request.contact,
            "enter_position" to enterPosition,
            "mp_id" to request.mpId,
            "mp_name" to request.mpName,
            "mp_type" to request.mpType,
            "mp_version" to request.mpVersion,
            "mp_version_type" to request.mpVersionType,
            "mp_show_channel" to request.mpShowChannel.toString(),
            "question_id" to request.questionId,
            "group_id" to request.groupId,
            "review_reason_text" to request.reviewReasonText
        ).filterValues { it != null }.mapValues { it.value!! }
        val url = NetworkApiHolder.buildUrl("/feedback/post_message")
        val imagePath = request.imagePath
        val body = if (imagePath == null) {
            FrameApiClient.postForm2(url, forms = fields)
        } else {
            // Each form value becomes a byte part, and the whole image file is read into memory; a
            // file that cannot be read throws, which submit reports as MSG_FAILED.
            FrameApiClient.postMultiPart(url, forms = fields.mapValues { it.value.toByteArray() } + ("image" to File(imagePath).readBytes()))
        }
        val answer = GsonProvider.gson().fromJson(body, JsonObject::class.java)
        // status is null when the body parses to nothing or "message" is not a primitive, and that
        // case throws as well.
        val status = answer?.get("message")?.takeIf { it.isJsonPrimitive }?.asString
        if (status != "success") throw IllegalStateException("feedback not taken: $status")
    }

    /**
     * These are the what values of the messages the page's handler receives.
     */
    companion object {
        const val MSG_SENT = 10
        const val MSG_FAILED = 11
    }
}
