package com.ss.android.article.ugc.quicksend.publish

import android.graphics.BitmapFactory
import android.net.Uri
import com.appsflyer.AppsFlyerLib
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.utils.collection.toArrayList
import com.bytedance.i18n.ugc.settings.UgcSettings
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.publish.PublishDebugLogger
import com.ss.android.article.ugc.publish.PublishDebugStage
import com.ss.android.article.ugc.publish.effect.UgcPublishEffectParam
import com.ss.android.article.ugc.publish.params.VideoPublishParams
import com.ss.android.article.ugc.quicksend.model.PublishItem
import com.ss.android.article.ugc.upload.UgcPublishResp
import com.ss.android.article.ugc.upload.publishinfo.UgcImagesPublishInfo
import com.ss.android.article.ugc.upload.publishinfo.UgcPollPublishInfo
import com.ss.android.article.ugc.upload.publishinfo.UgcVideoPublishInfo
import com.ss.android.article.ugc.upload.uploadinfo.UgcImageUploadItem
import com.ss.android.article.ugc.upload.uploadinfo.UgcVideoUploadInfo
import com.ss.android.buzz.communitystatus.AccountStatusChecker
import com.ss.android.buzz.communitystatus.Position
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.JsonUtils2
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException
import org.json.JSONArray
import org.json.JSONObject

/**
 * Stateless singleton that builds and sends publish requests for three post kinds: video, images
 * and vote. Each public method checks that the task's publish info is the matching type, then
 * builds the endpoint URL with the shared query parameters and makes the body. It POSTs the body,
 * unwraps the BaseResp envelope and turns every failure inside its try block into an error
 * response.
 */
object UgcQuickSendPublisher {
    /**
     * 给传进来的builder添加af_id
     */
    private fun appendAppsFlyerId(builder: Uri.Builder): Uri.Builder {
        try {
            return builder.appendQueryParameter(
                "af_id",
                AppsFlyerLib.getInstance()
                    .getAppsFlyerUID(AppContextHolder.getInstance().getContext().applicationContext)
            )
        } catch (error: Throwable) {
        }
        return builder
    }

    /**
     * Pairs each uploaded image with the poll option at the same index, so the array has exactly
     * list.size entries. info.options must hold at least that many entries. For example, two
     * uploads with options ("A", x) and ("B", y) give
     * [{"text":"A","image":{...}},{"text":"B","image":{...}}].
     */
    private fun buildPollOptionsArray(
            info: UgcPollPublishInfo,
            list: List<UgcImageUploadItem>
    ): JSONArray {
        val array = JSONArray()
        info.options
        list.forEachIndexed { index, uploadItem ->
            val obj = JSONObject()
            obj.put("text", info.options[index].first)
            obj.put("image", JsonUtils2.toJsonObject(uploadItem))
            array.put(obj)
        }
        return array
    }

    /**
     * Body for the post_vote endpoint. The poll title is written to both "title" and "content".
     * Optional blocks (permissions, pk, rich text, created forums, scene) are added only when
     * present, so the server sees those keys missing rather than null. "forum_ids" is always
     * written, even when empty.
     */
    private fun buildVotePublishParams(
            postData: UgcPollPublishInfo,
            uploads: List<UgcImageUploadItem>,
            isRetry: Boolean
    ): JSONObject {
        val params = JSONObject()
        params.put("title", postData.title)
        params.put("content", postData.title)
        params.put("article_class", 0)
        params.put("publish_type", 1)
        params.put("source", UgcSettings.holder.source)
        // vote_info nests the option/image pairs with the poll end time, which is kept in seconds
        // as the field name endTimeInSec says.
        val voteObj = JSONObject().apply {
            put("options", buildPollOptionsArray(postData, uploads))
            put("end_time", postData.endTimeInSec)
        }
        params.put("vote_info", voteObj)

        // 小组投票权限
        postData.permissions?.run {
            // If the serializer returns null the key is left out, the same as when permissions is
            // null.
            JsonUtils2.toJsonObject(this)?.let {
                params.put("group_permissions", it)
            }
        }

        // PK
        postData.pkParams?.run {
            JsonUtils2.toJsonObject(this)?.let {
                params.put("pk_info", it)
            }
        }
        // An empty span list writes no "rich_contents" key rather than an empty array.
        if (postData.richSpans.isNotEmpty()) {
            val richTextArray = JSONArray()
            postData.richSpans.forEach {
                richTextArray.put(JsonUtils2.toJsonObject(it))
            }
            params.put("rich_contents", richTextArray)
        }
        val createdForumIds = postData.createdForumIds
        // A null list and an empty list are treated alike: the key is left out.
        if (createdForumIds != null && createdForumIds.isNotEmpty()) {
            params.put("created_forum_ids", JSONArray(createdForumIds))
        }
        val createForumScene = postData.createForumScene
        if (!createForumScene.isNullOrEmpty()) {
            params.put("create_forum_scene", postData.createForumScene)
        }
        params.put("forum_ids", postData.topicIds.toList().toArrayList())
        // "post_retry_flag" is sent only on retries; first attempts carry no such key instead of
        // false.
        if (isRetry) {
            params.put("post_retry_flag", true)
        }
        return params
    }

    /**
     * Body for the post_images endpoint. It is built like the vote body, but with its own
     * article_class, an images array, optional music, template, effect and shot fields. It runs
     * before the try block in publishImage, so anything thrown here reaches that method's caller
     * instead of becoming an error response.
     */
    private fun buildImagePublishParams(
            postData: UgcImagesPublishInfo,
            uploads: List<UgcImageUploadItem>,
            isRetry: Boolean
    ): JSONObject {
        val params = JSONObject()
        params.put("article_class", 3)
        params.put("publish_type", 1)
        params.put("source", UgcSettings.holder.source)
        params.put("title", postData.title)
        // One bounds-only Options object is shared across all uploads. With inJustDecodeBounds
        // set, decodeFile fills only outWidth/outHeight and allocates no pixels.
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        val imagesArray = JSONArray()
        uploads.forEach {
            // Assumes every upload item serializes to a non-null object. A null here throws out of
            // the builder.
            val imageParams = JsonUtils2.toJsonObject(it)!!
            // If either dimension is missing (≤ 0), both are overwritten from the file header. For
            // example, width 0 and height 1080 become the file's real size, say 1920×1080. If
            // decoding fails, BitmapFactory reports -1 for both.
            if (it.width <= 0 || it.height <= 0) {
                BitmapFactory.decodeFile(it.filePath, options)
                imageParams.put("width", options.outWidth)
                imageParams.put("height", options.outHeight)
            }
            imagesArray.put(imageParams)
        }

        // 处理音乐
        postData.music?.let {
            // A music entry without an id still sends song_id 0, and "i18n_article_class" is set
            // to "slide" only when music is attached.
            params.put("song_id", it.id ?: 0L)
            params.put("i18n_article_class", "slide")
        }
        params.put("images", imagesArray)

        // forum ids
        params.put("forum_ids", postData.topicIds.toList().toArrayList())
        if (isRetry) {
            params.put("post_retry_flag", true)
        }

        // forum post permissions
        postData.permissions?.run {
            JsonUtils2.toJsonObject(this)?.let {
                params.put("group_permissions", it)
            }
        }

        // pk params
        postData.pkParams?.run {
            JsonUtils2.toJsonObject(this)?.let {
                params.put("pk_info", it)
            }
        }

        // template mode
        params.put("is_template", postData.isTemplate)
        if (postData.richSpans.isNotEmpty()) {
            val richTextArray = JSONArray()
            postData.richSpans.forEach {
                richTextArray.put(JsonUtils2.toJsonObject(it))
            }
            params.put("rich_contents", richTextArray)
        }
        val createdForumIds = postData.createdForumIds
        if (createdForumIds != null && createdForumIds.isNotEmpty()) {
            params.put("created_forum_ids", JSONArray(createdForumIds))
        }
        val createForumScene = postData.createForumScene
        if (!createForumScene.isNullOrEmpty()) {
            params.put("create_forum_scene", postData.createForumScene)
        }
        // A null effects list leaves out "effect_info", while an empty list sends an empty array.
        val effects = postData.effects
        if (effects != null) {
            val effectInfoArray = JSONArray()
            val paramModes = effects.map {
                // Null fields are replaced with empty strings, so every effect entry carries all
                // five keys.
                UgcPublishEffectParam(
                        type = it.type ?: "",
                        id = it.id ?: "",
                        typeName = it.typeName ?: "",
                        category = it.category ?: "",
                        categoryName = it.categoryName ?: ""
                )
            }
            paramModes.forEach { effectMode ->
                effectInfoArray.put(JsonUtils2.toJsonObject(effectMode))
            }
            params.put("effect_info", effectInfoArray)
        }

        // Sent only when the flag is known. Null leaves the key out, not false.
        postData.isShot?.let {
            params.put("i18n_is_shot", it)
        }
        return params
    }

    /**
     * Returns null only when the task's publish info is not video info. Otherwise it returns
     * either the server's data or UgcPublishResp.fromError. The body comes from
     * VideoPublishParams.create serialized with JsonUtils2.toJson, and trace_id comes from the
     * publish info rather than task.procedureId as in the image and vote paths.
     */
    fun publishVideo(
            task: PublishItem,
            videoItem: UgcVideoUploadInfo,
            isRetry: Boolean
    ): UgcPublishResp? {
        val publishInfo = task.getPublishInfo() as? UgcVideoPublishInfo ?: return null

        val dependency = UgcDependencies.get().sessionService
        val httpClient = dependency.httpClient
        val host = dependency.host
        val version = dependency.apiVersion
        val traceId = publishInfo.traceId
        val builder = Uri.parse("https://$host/api/$version/ugc/post_video").buildUpon()
        // Query order is trace_id, then af_id when available, then the three enter_from values. A
        // null enter value is sent as an empty string, not dropped.
        builder.appendQueryParameter("trace_id", traceId)
                .let { appendAppsFlyerId(it) }
                .appendQueryParameter("enter_from", publishInfo.enterFrom.orEmpty())
                .appendQueryParameter("enter_from_v2", publishInfo.enterFromV2.orEmpty())
                .appendQueryParameter("enter_from_id", publishInfo.enterFromId.orEmpty())
        val postVideoUrl = builder.toString()
        val postData = VideoPublishParams.create(publishInfo, videoItem, isRetry)
        val json = JsonUtils2.toJson(postData)
        // Declared outside the try so the catch block can log whatever raw body arrived before
        // parsing failed.
        var resp = ""
        // Passed to post and read afterwards for the X-Tt-Logid header. In the first log line it
        // is still empty because that line is written before the request.
        val respMap = mutableMapOf<String, String>()
        try {
            PublishDebugLogger.log("publishVideo", stage = PublishDebugStage.P0) {
                "url $postVideoUrl \nparams $postData \nrespMap $respMap"
            }
            resp = httpClient.post(postVideoUrl, json, respMap)
            // The anonymous TypeToken subclass keeps the generic argument at runtime, so Gson
            // deserializes "data" as UgcPublishResp. The cast is unchecked.
            val baseResp
                    = GsonProvider.getDefaultGson()
                    .fromJson(resp, object : TypeToken<BaseResp<UgcPublishResp>>() {}.type)
                    as BaseResp<UgcPublishResp>
            // Checked before isSuccess, so a 403 permission status always becomes a
            // ForbiddenException whatever the success flag says.
            if (baseResp.permissionStatus == 403) {
                throw ForbiddenException(baseResp.permissionStatus)
            }
            if (!baseResp.isSuccess) {
                // The raw body is re-parsed into a JSON tree so the exception carries the full
                // server payload along with the error code.
                throw ServerRespException(baseResp.errorCode, null, JsonParser().parse(resp))
            }
            // A success envelope with null data throws here, and the catch below turns that into
            // an error response.
            val servTimeInSec = baseResp.data!!
            // The server log id from the response header is copied onto the result when present. A
            // missing header leaves logId untouched.
            respMap["X-Tt-Logid"]?.run { servTimeInSec.logId = this }
            PublishDebugLogger.log("publishVideo", stage = PublishDebugStage.P0) {
                "resp $servTimeInSec"
            }
            // Reached only after a successful parse and both checks, so account status is reported
            // as changed only for accepted posts.
            ClassRegistry.require(AccountStatusChecker::class.java, 218, 2).onAccountStatusChanged(true, Position.POS_POST)
            return servTimeInSec
        } catch (error: Throwable) {
            PublishDebugLogger.log("publishVideo", stage = PublishDebugStage.P0) {
                "respStr $resp \n$error"
            }
            return UgcPublishResp.fromError(error)
        }
    }
    /**
     * Same flow as publishVideo against post_images. trace_id comes from task.procedureId, and the
     * body is the hand-built JSONObject text from buildImagePublishParams.
     */
    fun publishImage(
            task: PublishItem,
            imageUploadItems: List<UgcImageUploadItem>,
            isRetry: Boolean
    ): UgcPublishResp? {
        val publishInfo = task.getPublishInfo() as? UgcImagesPublishInfo ?: return null

        val dependency = UgcDependencies.get().sessionService
        val httpClient = dependency.httpClient
        val postImagesUrl = "https://${dependency.host}/api/${dependency.apiVersion}/ugc/post_images"
        val builder = Uri.parse(postImagesUrl).buildUpon()
        builder.appendQueryParameter("trace_id", task.procedureId)
                .let { appendAppsFlyerId(it) }
                .appendQueryParameter("enter_from", publishInfo.enterFrom.orEmpty())
                .appendQueryParameter("enter_from_v2", publishInfo.enterFromV2.orEmpty())
                .appendQueryParameter("enter_from_id", publishInfo.enterFromId.orEmpty())
        val postVideoUrl = builder.toString()
        // Built before the try, so image decoding or serialization failures are not turned into
        // error responses.
        val postData = buildImagePublishParams(publishInfo, imageUploadItems, isRetry).toString()
        var respStr = ""
        val respMap = mutableMapOf<String, String>()
        return try {
            PublishDebugLogger.log("publishImage", stage = PublishDebugStage.P0) {
                "url $postVideoUrl \nparams $postData \nrespMap $respMap"
            }
            respStr = httpClient.post(postVideoUrl, postData, respMap)
            val baseResp
                    = GsonProvider.getDefaultGson()
                    .fromJson(respStr, object : TypeToken<BaseResp<UgcPublishResp>>() {}.type)
                    as BaseResp<UgcPublishResp>
            if (baseResp.permissionStatus == 403) {
                throw ForbiddenException(baseResp.permissionStatus)
            }
            if (!baseResp.isSuccess) {
                throw ServerRespException(baseResp.errorCode, null, JsonParser().parse(respStr))
            }
            val servTimeInSec = baseResp.data!!
            // Runs only on the success path. Without the header the result keeps its parsed logId.
            respMap["X-Tt-Logid"]?.run { servTimeInSec.logId = this }
            PublishDebugLogger.log("publishImage", stage = PublishDebugStage.P0) {
                "resp $servTimeInSec\n respStr $respStr"
            }
            // As in publishVideo, called only for an accepted post.
            ClassRegistry.require(AccountStatusChecker::class.java, 218, 2).onAccountStatusChanged(true, Position.POS_POST)
            servTimeInSec
        } catch (error: Throwable) {
            PublishDebugLogger.log("publishImage", stage = PublishDebugStage.P0) {
                "respStr $respStr \n$error"
            }
            UgcPublishResp.fromError(error)
        }
    }

    /**
     * Same flow as publishImage against post_vote. The uploads are the option images, matched by
     * index to the poll options.
     */
    fun publishVote(
            task: PublishItem,
            imageUploadItems: List<UgcImageUploadItem>,
            isRetry: Boolean
    ): UgcPublishResp? {
        val publishInfo = task.getPublishInfo() as? UgcPollPublishInfo ?: return null

        val dependency = UgcDependencies.get().sessionService
        val httpClient = dependency.httpClient
        val postImagesUrl = "https://${dependency.host}/api/${dependency.apiVersion}/ugc/post_vote"
        val builder = Uri.parse(postImagesUrl).buildUpon()
        builder.appendQueryParameter("trace_id", task.procedureId)
                .let { appendAppsFlyerId(it) }
                .appendQueryParameter("enter_from", publishInfo.enterFrom.orEmpty())
                .appendQueryParameter("enter_from_v2", publishInfo.enterFromV2.orEmpty())
                .appendQueryParameter("enter_from_id", publishInfo.enterFromId.orEmpty())
        val postVideoUrl = builder.toString()
        val postData = buildVotePublishParams(publishInfo, imageUploadItems, isRetry).toString()
        var resp = ""
        val respMap = mutableMapOf<String, String>()
        return try {
            PublishDebugLogger.log("publishVote", stage = PublishDebugStage.P0) {
                "url $postVideoUrl \nparams $postData \nrespMap $respMap"
            }
            resp = httpClient.post(postVideoUrl, postData, respMap)
            val baseResp
                    = GsonProvider.getDefaultGson()
                    .fromJson(resp, object : TypeToken<BaseResp<UgcPublishResp>>() {}.type)
                    as BaseResp<UgcPublishResp>
            // The 403 check again comes before the success check, so a forbidden account is
            // reported as ForbiddenException.
            if (baseResp.permissionStatus == 403) {
                throw ForbiddenException(baseResp.permissionStatus)
            }
            if (!baseResp.isSuccess) {
                throw ServerRespException(baseResp.errorCode, null, JsonParser().parse(resp))
            }
            val servTimeInSec = baseResp.data!!
            // let and run behave the same here: the header value, when present, becomes the
            // result's log id.
            respMap["X-Tt-Logid"]?.let { servTimeInSec.logId = it }
            PublishDebugLogger.log("publishVote", stage = PublishDebugStage.P0) {
                "resp $servTimeInSec\n respStr $resp"
            }
            ClassRegistry.require(AccountStatusChecker::class.java, 218, 2).onAccountStatusChanged(true, Position.POS_POST)
            servTimeInSec
        } catch (error: Throwable) {
            PublishDebugLogger.log("publishVote", stage = PublishDebugStage.P0) {
                "respStr $resp \n$error"
            }
            // Every failure inside the try, including a null data payload, comes back as an error
            // response rather than null.
            UgcPublishResp.fromError(error)
        }
    }
}
