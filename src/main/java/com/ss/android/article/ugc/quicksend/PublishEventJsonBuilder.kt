/*
 * Records timing and media facts about one publish task as a JSON string held in
 * PublishItem.extraInfo, then turns that JSON into a PublishTrackEvent when the publish ends.
 * buildCreateExtraJson starts the JSON, and incrementRetryCount, buildCacheAndStartInfo and
 * buildUploadedExtraJson each parse the current extraInfo, add or update keys and return the new
 * string without writing it to the item. reportPublishSuccess and reportPublishFailure read the
 * keys back with opt getters, so a stage that never ran shows up as zero or empty values. Parse
 * failures are logged, and the input string is returned unchanged.
 */
package com.ss.android.article.ugc.quicksend

import com.bd.i18n.lib.slowboat.SlowBoatService
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.BooleanConverter
import com.bytedance.i18n.sdk.core.utils.log.LogUtils
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.event.send
import com.ss.android.article.ugc.quicksend.model.PublishFile
import com.ss.android.article.ugc.quicksend.model.PublishItem
import com.ss.android.article.ugc.quicksend.utils.PublishPathResolver
import com.ss.android.article.ugc.service.UgcService
import com.ss.android.article.ugc.upload.UgcPublishResp
import com.ss.android.network.utils.NetworkUtils
import org.json.JSONObject

@ServiceBinding(PublishPathResolver::class)
class PublishEventJsonBuilder : PublishPathResolver {

    /**
     * A null extraInfo starts from an empty object, and optInt gives 0 for an absent key, so the
     * first call writes 1. If extraInfo is not valid JSON, the exception is logged and the
     * original string is returned without counting the retry.
     */
    override fun incrementRetryCount(publishItem: PublishItem): String {
        var json = publishItem.extraInfo ?: JSONObject().toString()
        try {
            json = JSONObject(json).apply {
                val old = this.optInt("publish_task_retry_count")
                this.put("publish_task_retry_count", old + 1)
            }.toString()
        } catch (e: Exception) {
            LogUtils.logException(CoreUtils.logger, e, true)
        }
        return json
    }

    /**
     * Gives the network-available flag as the Int that BooleanConverter maps it to; both report
     * methods send this as networkAvailable.
     */
    private fun getNetworkType() = BooleanConverter.toInt(NetworkUtils.isNetworkAvailable(CoreUtils.context))

    /**
     * Collapses each UgcType into the publish_task_type that both reports send. DYNAMIC_IMAGE
     * counts as "video". Any type not listed throws IllegalStateException through error(), and
     * buildCreateExtraJson does not catch it.
     */
    private fun toPublishTaskType(type: UgcType): String = when (type) {
        UgcType.IMAGE_GALLERY,
        UgcType.VE_PICTURE_SHOOT,
        UgcType.VE_TEMPLATE_BG_STATIC_PHOTO -> "image"

        UgcType.VIDEO_GALLERY,
        UgcType.VE_VIDEO_SHOOT,
        UgcType.VE_LITE_VIDEO,
        UgcType.VE_TEMPLATE_VIDEO,
        UgcType.VE_TEMPLATE_BG_STATIC_VIDEO,
        UgcType.VE_TEMPLATE_BG_DYNAMIC,
        UgcType.VE_AUTO_MV,
        UgcType.DYNAMIC_IMAGE -> "video"

        UgcType.VOTE -> "vote"

        else -> error("illegal ugcType: $type")
    }

    /**
     * Always builds a fresh object rather than merging into extraInfo. The file fields are written
     * only when publishFile is non-null, and the duration only when it is also non-null.
     */
    override fun buildCreateExtraJson(ugcType: UgcType, publishFile: PublishFile?): String {
        return JSONObject().apply {
            put("publish_task_type", toPublishTaskType(ugcType))
            // Base time for taskCreateInterval in both reports.
            put("publish_task_create_time", System.currentTimeMillis())
            if (publishFile != null) {
                put("publish_video_size", publishFile.fileSize)
                put("publish_video_width", publishFile.width)
                put("publish_video_height", publishFile.height)
                publishFile.duration?.let {
                    put("publish_video_duration", it.toLong())
                }
            }
        }.toString()
    }

    /**
     * Stamps upload_success_time, then adds server-side video facts only for video items, taking
     * the first file path. An empty path list gives null and skips the lookup.
     */
    override suspend fun buildUploadedExtraJson(publishItem: PublishItem): String {
        val json = publishItem.extraInfo ?: JSONObject().toString()
        try {
            val j = JSONObject(json)
            j.put("upload_success_time", System.currentTimeMillis())
            val videoPath = when {
                publishItem.isVideo() -> publishItem.filePaths.firstOrNull()
                else -> null
            }
            if (videoPath != null) {
                // A null result from fetchVideoInfo leaves only the timestamp added.
                val videoInfo = ClassRegistry.getService(SlowBoatService::class.java, 386, 2).fetchVideoInfo(
                    videoPath,
                    publishItem.veStateId,
                    publishItem.getVideoCoverTs()
                )
                if (videoInfo != null) {
                    j.put("uploaded_video_id", videoInfo.videoId)
                    // mVideoMediaInfo is itself parsed as a JSON string. getInt and getString
                    // throw on a missing key, and the catch keeps whatever was written before it.
                    // For example, if "codec" is absent, size, width, height and bitrate stay, but
                    // codec and duration are never written.
                    videoInfo.mVideoMediaInfo?.let {
                        try {
                            val j1 = JSONObject(it)
                            j.put("uploaded_video_size", j1.getInt("size"))
                            j.put("uploaded_video_width", j1.getInt("width"))
                            j.put("uploaded_video_height", j1.getInt("height"))
                            j.put("uploaded_video_bitrate", j1.getInt("bitrate"))
                            j.put("uploaded_video_codec", j1.getString("codec"))
                            j.put("uploaded_video_duration", j1.getDouble("duration"))
                        } catch (e: Exception) {
                            // ignore
                        }
                    }
                }
            }
            // Reached only when parsing and the service calls succeed. Otherwise the catch below
            // logs the error, and the untouched input is returned, losing upload_success_time.
            return j.toString()
        } catch (e: Exception) {
            LogUtils.logException(CoreUtils.logger, e, true)
        }
        return json
    }

    /**
     * start_uploading_time is the start point for both taskStartInterval and taskUploadDuration in
     * the reports.
     */
    override suspend fun buildCacheAndStartInfo(publishItem: PublishItem): String {
        val json = publishItem.extraInfo ?: JSONObject().toString()
        try {
            val j = JSONObject(json)
            j.put("start_uploading_time", System.currentTimeMillis())
            if (publishItem.isVideo()) {
                // A video already cached for this veStateId is recorded as not needing compile.
                // isNeedCompile is simply the negation of this flag.
                val hasCacheBefore = ClassRegistry.getService(UgcService::class.java, 4, 2)
                    .isVideoCached(publishItem.veStateId)
                val isNeedCompile = !hasCacheBefore
                // A non-null upload token for the first path counts as a cache hit. first() throws
                // on an empty path list, and the outer catch then returns the input without the
                // start time.
                val hitHitCache = ClassRegistry.getService(SlowBoatService::class.java, 386, 2).getUploadToken(
                    publishItem.filePaths.first(),
                    publishItem.veStateId,
                    publishItem.getVideoCoverTs()
                ) != null
                // Stored as 1 or 0 so the reports can read these keys back with optInt.
                j.put("video_hit_cache", if (hitHitCache) 1 else 0)
                j.put("video_need_compile", if (isNeedCompile) 1 else 0)
            }
            return j.toString()
        } catch (e: Exception) {
            LogUtils.logException(CoreUtils.logger, e, true)
        }
        return json
    }

    /**
     * A null or unparsable extraInfo is logged and replaced by an empty object. Every read below
     * then yields 0, "" or 0.0, and each interval equals the current epoch time, because its
     * missing start reads as 0.
     */
    override suspend fun reportPublishSuccess(publishItem: PublishItem, resp: UgcPublishResp) {
        val j = try {
            val techEventExtraJsonObject = publishItem.extraInfo
                ?: error("techEventExtraJsonString is null")

            val j = JSONObject(techEventExtraJsonObject) // 解析
            j
        } catch (e: Exception) {
            LogUtils.logException(CoreUtils.logger, e, true)
            JSONObject()
        }
        // width and height feed only the aspect ratio and hold the same values as
        // uploadedVideoWidth and uploadedVideoHeight.
        val width = j.optInt("uploaded_video_width")
        val height = j.optInt("uploaded_video_height")

        // 整个发布流程id
        val publishProcedureId = publishItem.procedureId
        // groupId comes from the server response and is sent only on success.
        val ressonseGroupId = resp.groupId
        val networkType = getNetworkType()
        val ugcType = publishItem.ugcType
        val publishTaskType = j.optString("publish_task_type")
        val publishTaskRetryCount = j.optInt("publish_task_retry_count")
        val videoIsNeedCompile = j.optInt("video_need_compile")
        val videoHitCache = j.optInt("video_hit_cache")
        val publishVideoSize = j.optInt("publish_video_size")
        val publishVideoWidth = j.optInt("publish_video_width")
        val publishVideoHeight = j.optInt("publish_video_height")
        val publishVideoDuration = j.optLong("publish_video_duration")
        val uploadedVideoId = j.optString("uploaded_video_id")
        val uploadedVideoSize = j.optInt("uploaded_video_size")
        val uploadedVideoWidth = j.optInt("uploaded_video_width")
        val uploadedVideoHeight = j.optInt("uploaded_video_height")
        // Ratio is height over width. For example, width 1080 and height 1920 give about 1.78.
        // Width 0 gives 0.0 instead of the Infinity or NaN that the double division would produce.
        val uploadedVideoRatio =
            if (width != 0) (height * 1.0 / width) else 0.0
        val uploadedVideoCodec = j.optString("uploaded_video_codec")
        val uploadedVideoDuration = j.optDouble("uploaded_video_duration", 0.0)
        val uploadedVideoBitrate = j.optInt("uploaded_video_bitrate")
        // Example with create 1000, start 4000, upload success 9000 and now 12000:
        // taskCreateInterval 11000, taskStartInterval 8000, taskUploadDuration 5000,
        // taskPublishDuration 3000. A start present but upload success missing makes
        // taskUploadDuration negative.
        val publishTaskCreateUntilSuccess =
            System.currentTimeMillis() - j.optLong("publish_task_create_time")
        val uploadingUntilSuccess = System.currentTimeMillis() - j.optLong("start_uploading_time")
        val uploadingCost = j.optLong("upload_success_time") - j.optLong("start_uploading_time")
        val uploadSuccessUntilSuccess =
            System.currentTimeMillis() - j.optLong("upload_success_time")

        val event = PublishTrackEvent(
            traceId = publishProcedureId,
            publishResult = "success",

            groupId = ressonseGroupId,

            networkAvailable = networkType,
            publishType = ugcType,
            publishTaskType = publishTaskType,
            taskRetryCount = publishTaskRetryCount,
            videoNeedCompile = videoIsNeedCompile,
            videoHitCache = videoHitCache,
            videoSize = publishVideoSize,
            videoWidth = publishVideoWidth,
            videoHeight = publishVideoHeight,
            videoDurationMS = publishVideoDuration,
            uploadedVideoId = uploadedVideoId,
            uploadedVideoSize = uploadedVideoSize,
            uploadedVideoWidth = uploadedVideoWidth,
            uploadedVideoHeight = uploadedVideoHeight,
            uploadedVideoAspectRatio = uploadedVideoRatio,
            uploadedVideoCodec = uploadedVideoCodec,
            uploadedVideoDurationS = uploadedVideoDuration,
            uploadedVideoBitrate = uploadedVideoBitrate,

            taskCreateInterval = publishTaskCreateUntilSuccess,
            taskStartInterval = uploadingUntilSuccess,
            taskUploadDuration = uploadingCost,
            taskPublishDuration = uploadSuccessUntilSuccess
        )
        // Emits through the send extension imported from the ugc event package.
        send(event)
    }

    /**
     * Mirrors reportPublishSuccess key for key. It drops groupId and adds errorCode, errorMessage
     * and detailInfo, the last sent as errorStage. The intervals are measured up to the moment of
     * failure.
     */
    override suspend fun reportPublishFailure(
        publishItem: PublishItem,
        errorCode: Int,
        errorMessage: String,
        detailInfo: String
    ) {
        val j = try {
            val techEventExtraJsonObject = publishItem.extraInfo
                ?: error("techEventExtraJsonString is null")

            val j = JSONObject(techEventExtraJsonObject) // 解析
            j
        } catch (e: Exception) {
            LogUtils.logException(CoreUtils.logger, e, true)
            JSONObject()
        }
        // As on success, width and height are read only to compute the aspect ratio below.
        val width = j.optInt("uploaded_video_width")
        val height = j.optInt("uploaded_video_height")

        // 整个发布流程id
        val publishProcedureId = publishItem.procedureId
        val ugcType = publishItem.ugcType
        val networkType = getNetworkType()
        val publishTaskType = j.optString("publish_task_type")
        val publishTaskRetryCount = j.optInt("publish_task_retry_count")
        val videoIsNeedCompile = j.optInt("video_need_compile")
        val videoHitCache = j.optInt("video_hit_cache")
        val publishVideoSize = j.optInt("publish_video_size")
        val publishVideoWidth = j.optInt("publish_video_width")
        val publishVideoHeight = j.optInt("publish_video_height")
        val publishVideoDuration = j.optLong("publish_video_duration")
        val uploadedVideoId = j.optString("uploaded_video_id")
        val uploadedVideoSize = j.optInt("uploaded_video_size")
        val uploadedVideoWidth = j.optInt("uploaded_video_width")
        val uploadedVideoHeight = j.optInt("uploaded_video_height")
        val uploadedVideoRatio =
            if (width != 0) (height * 1.0 / width) else 0.0
        val uploadedVideoCodec = j.optString("uploaded_video_codec")
        val uploadedVideoDuration = j.optDouble("uploaded_video_duration", 0.0)
        val uploadedVideoBitrate = j.optInt("uploaded_video_bitrate")
        val publishTaskCreateUntilSuccess =
            System.currentTimeMillis() - j.optLong("publish_task_create_time")
        val uploadingUntilSuccess = System.currentTimeMillis() - j.optLong("start_uploading_time")
        // A failure before upload success leaves upload_success_time at 0, so taskUploadDuration
        // becomes minus the start time. In that case taskPublishDuration equals the current epoch
        // time.
        val uploadingCost = j.optLong("upload_success_time") - j.optLong("start_uploading_time")
        val uploadSuccessUntilSuccess =
            System.currentTimeMillis() - j.optLong("upload_success_time")

        val event = PublishTrackEvent(
            traceId = publishProcedureId,
            publishResult = "fail",

            errorCode = errorCode,
            errorMsg = errorMessage,
            errorStage = detailInfo,

            networkAvailable = networkType,
            publishType = ugcType,
            publishTaskType = publishTaskType,
            taskRetryCount = publishTaskRetryCount,
            videoNeedCompile = videoIsNeedCompile,
            videoHitCache = videoHitCache,
            videoSize = publishVideoSize,
            videoWidth = publishVideoWidth,
            videoHeight = publishVideoHeight,
            videoDurationMS = publishVideoDuration,
            uploadedVideoId = uploadedVideoId,
            uploadedVideoSize = uploadedVideoSize,
            uploadedVideoWidth = uploadedVideoWidth,
            uploadedVideoHeight = uploadedVideoHeight,
            uploadedVideoAspectRatio = uploadedVideoRatio,
            uploadedVideoCodec = uploadedVideoCodec,
            uploadedVideoDurationS = uploadedVideoDuration,
            uploadedVideoBitrate = uploadedVideoBitrate,

            taskCreateInterval = publishTaskCreateUntilSuccess,
            taskStartInterval = uploadingUntilSuccess,
            taskUploadDuration = uploadingCost,
            taskPublishDuration = uploadSuccessUntilSuccess
        )
        // The event carries publishResult "fail", the value that distinguishes it from the success
        // event.
        send(event)
    }
}
