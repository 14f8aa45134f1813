/*
 * Runs as a Thread: the caller builds it with a handler and a request and starts it, and run
 * fetches one page, parses it into FeedbackItems and posts a message back. load builds the query
 * from the request and checks the reply's message field. It then writes replyItems, pageItems and
 * hasMore onto the shared request, which the handler receives as obj.
 */
package com.ss.android.application.app.feedback

import android.content.Context
import android.os.Handler
import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.ss.android.buzz.BuzzVideo
import com.ss.android.buzz.BzImage
import com.ss.android.framework.image.ImageInfo
import com.ss.android.network.error.NetworkErrorUtils
import com.ss.android.utils.GsonProvider

/**
 * Loads one page of the user's feedback conversation from the server (/feedback/list) on its own
 * thread, fills the request's reply and page items, and answers through the handler with the
 * request as obj: what 10 when loaded, else 11 with the network error code in arg1.
 */
class FeedbackLoader @JvmOverloads constructor(
    private val handler: Handler,
    context: Context?,
    private val request: FeedbackRequest,
    private val enterPosition: String?,
    private val extraParams: String? = null
) : Thread("FeedbackLoader") {
    /**
     * Only the application context is kept, and a null context stays null.
     */
    private val context = context?.applicationContext

    override fun run() {
        // Any exception from load, whether from the network or from parsing, becomes MSG_FAILED,
        // and both messages carry the request as obj.
        val message = try {
            load()
            handler.obtainMessage(MSG_LOADED, request)
        } catch (e: Exception) {
            handler.obtainMessage(MSG_FAILED, NetworkErrorUtils.getErrorCode(context, e), 0, request)
        }
        handler.sendMessage(message)
    }

    private fun load() {
        // Null or empty values are dropped, so a null enterPosition is not sent, while the numeric
        // fields are never empty and offset 0 still goes as "0".
        val params = mapOf(
            "appkey" to request.appKey,
            "offset" to request.offset.toString(),
            "last_time" to request.lastTime.toString(),
            "type" to request.type.toString(),
            "load_mode" to request.loadMode.toString(),
            "enter_position" to enterPosition,
            "extra_params" to extraParams
        ).filterValues { !it.isNullOrEmpty() }.mapValues { it.value!! }
        val body = FrameApiClient.getAsString(NetworkApiHolder.buildUrl("/feedback/list"), params)
        val answer = GsonProvider.gson().fromJson(body, JsonObject::class.java)
        val status = answer?.get("message")?.takeIf { it.isJsonPrimitive }?.asString
        // Any message other than "success" throws and so reports MSG_FAILED; an empty body parses
        // to null and ends up here as well.
        if (status != "success") throw IllegalStateException("feedback not loaded: $status")
        // A missing data object yields empty lists and hasMore false rather than a failure.
        val data = answer.get("data")?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
        request.replyItems = items(data.get("list"))
        request.pageItems = items(data.get("page"))
        request.hasMore = data.get("has_more")?.takeIf { it.isJsonPrimitive }?.asBoolean ?: false
    }

    /**
     * A non-array gives an empty list, and entries that aren't objects are skipped.
     */
    private fun items(list: JsonElement?): MutableList<FeedbackItem> =
        (list?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray()).filter { it.isJsonObject }.map { item(it.asJsonObject) }.toMutableList()

    private fun item(json: JsonObject): FeedbackItem = FeedbackItem().apply {
        fun text(key: String) = json.get(key)?.takeIf { it.isJsonPrimitive }?.asString
        // Missing or non-primitive numbers read as 0, but a non-numeric string throws and fails
        // the whole load.
        fun number(key: String) = json.get(key)?.takeIf { it.isJsonPrimitive }?.asLong ?: 0L
        val gson = GsonProvider.gson()
        id = number("id")
        type = number("type").toInt()
        content = text("content")
        createTime = number("create_time")
        // time falls back to create_time when the field is absent.
        time = json.get("time")?.takeIf { it.isJsonPrimitive }?.asLong ?: createTime
        avatarUrl = text("avatar_url")
        imageUrl = text("image_url") ?: ""
        // The image size is built only for a non-empty url; otherwise imageSize stays null.
        if (imageUrl.isNotEmpty()) {
            imageSize = ImageInfo(imageUrl, null).apply {
                mWidth = number("image_width").toInt()
                mHeight = number("image_height").toInt()
            }
        }
        json.get("images")?.takeIf { it.isJsonArray }?.let { images = gson.fromJson(it, Array<BzImage>::class.java).toList() }
        val video = json.get("video")?.takeIf { it.isJsonObject }?.let { gson.fromJson(it, BuzzVideo::class.java) }
        val cover = json.get("video_cover")?.takeIf { it.isJsonObject }?.let { gson.fromJson(it, BzImage::class.java) }
        // videoInfo needs a video, and its cover may be null.
        if (video != null) {
            videoInfo = FeedbackItem.VideoInfo(video, cover)
        }
    }

    companion object {
        /**
         * The handler tells a loaded page (10) from a failure (11) by the message's what.
         */
        const val MSG_LOADED = 10
        const val MSG_FAILED = 11
    }
}
