package com.bd.i18n.lib.slowboat.core

import android.os.SystemClock
import com.bd.i18n.lib.slowboat.ImageInfo2
import com.bd.i18n.lib.slowboat.MediaIdCache
import com.bd.i18n.lib.slowboat.SlowBoatDebug
import com.bd.i18n.lib.slowboat.VideoInfo2
import com.bd.i18n.lib.slowboat.cache.AppServices
import com.bd.i18n.lib.slowboat.cache.MediaInfoExtractor
import com.bd.i18n.lib.slowboat.db.entity.TaskExtra
import com.bd.i18n.lib.slowboat.strategy.UploadStrategy
import com.bd.i18n.lib.slowboat.strategy.utils.StrategyUtils
import com.bd.i18n.lib.slowboat.utils.UploadTracker
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.utils.BooleanConverter
import com.bytedance.i18n.ugc.event.tech.MediaQualityTrackEvent
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

class SlowBoatScheduler {
   
    
    class ReportParamsBuilder(
        private val scheduler: SlowBoatScheduler,
        private val bean: TaskExtra,
        private val pendingTime: Long?,
        private val isPreUpload: Boolean,
        private val fileSizeInKb: Ref.ObjectRef<Long?>,
        private val videoInfo: Ref.ObjectRef<VideoInfo2?>,
        private val imageInfo: Ref.ObjectRef<ImageInfo2?>,
        private val channel: String,
        private val uploader: Any?
    ) : (JSONObject) -> Unit {

        /**
         * Fills the report JSON from the task and from whatever the shared refs hold at call time.
         * Video and image blocks are each skipped when their ref is null.
         */
        override fun invoke(jsonObj: JSONObject) {
            jsonObj.put("mimeType", bean.mimeType)
            // Optional fields are added only when non-null, so absent values leave the key out
            // instead of writing null.
            pendingTime?.let {
                jsonObj.put("pending_time", it)
            }

            // This is sent as the string "true" or "false", not as a JSON boolean.
            jsonObj.put("is_pre_upload", isPreUpload.toString())
            jsonObj.put("media_id", bean.mediaId)

            bean.traceId?.let {
                jsonObj.put("trace_id", it)
            }

            // The size is read from the shared ref when this runs, so it is missing if
            // MediaInfoLoader has not stored it yet.
            fileSizeInKb.element?.let {
                jsonObj.put("fileSizeInKb", it)
            }

            videoInfo.element?.let { video ->
                jsonObj.put("video_width", video.width)
                // Width, height, fromVE and ratio are always written when video info exists. The
                // remaining video fields are written only when non-null.
                jsonObj.put("video_height", video.height)
                video.rotation?.let { jsonObj.put("video_rotation", it) }
                video.duration?.let { jsonObj.put("video_duration", it) }
                video.bitrate?.let { jsonObj.put("video_bitrate", it) }
                video.fps?.let { jsonObj.put("video_fps", it) }
                video.codec?.let { jsonObj.put("video_codec", it) }
                video.keyFrameCount?.let { jsonObj.put("key_frame_count", it) }
                video.format?.let { jsonObj.put("video_format", it) }
                video.bitDepth?.let { jsonObj.put("video_bit_depth", it) }
                video.isHDR?.let { jsonObj.put("video_is_hdr", BooleanConverter.convert(it)) }
                jsonObj.put("video_from_ve", BooleanConverter.convert(video.fromVE))
                jsonObj.put("video_ratio", video.aspectRatio)
            }

            imageInfo.element?.let { image ->
                jsonObj.put("image_width", image.width)
                jsonObj.put("image_height", image.height)
                jsonObj.put("color_space", image.colorSpace)
                jsonObj.put("image_format", image.format)
                jsonObj.put("image_ratio", image.aspectRatio)
            }

            bean.taskSource?.let {
                jsonObj.put("task_source", it)
            }
        }
    }
    
    
    /**
     * The message is produced only when invoke is called, so the string is not built unless a
     * caller asks for it.
     */
    class CancelUploadLogMessage(private val taskId: Int) : () -> String {

        override fun invoke() = "cancel upload $taskId"
    }
    
    /**
     * Built on invoke, so the bean's string form is computed only when the message is requested.
     */
    class BeanDescriptionLogMessage(private val bean: TaskExtra) : () -> String {

        override fun invoke() = "${bean.mediaId} $bean"
    }

    class MediaInfoLoader(
        private val fileSizeInKb: Ref.ObjectRef<Long?>,
        private val bean: TaskExtra,
        private val videoInfo: Ref.ObjectRef<VideoInfo2?>,
        private val channel: String,
        private val imageInfo: Ref.ObjectRef<ImageInfo2?>
    ) {

        suspend fun load() {
            // This loader writes into Ref holders shared with the callback and report builder.
            // Those read .element at the moment they run, so a report sent before load() finishes
            // carries null size and media fields.
            fileSizeInKb.element = try {
                // Shifting right by 10 divides by 1024 and truncates, so 5000 bytes gives 4 KiB
                // and anything under 1024 bytes gives 0. A missing file yields 0, not null; null
                // is stored only when the call throws.
                File(bean.filePath).length() shr 10
            } catch (throwable: Throwable) {
                null
            }

            // The video check runs first. A MIME type that is neither video nor image leaves both
            // info refs null and records only the file size.
            if (!TaskExtra.isVideo(bean.mimeType)) {
                if (TaskExtra.isImage(bean.mimeType)) {
                    imageInfo.element = ClassRegistry.require(MediaInfoExtractor::class.java, 391, 1).extractImageInfo(bean.filePath)

                    MediaQualityTrackEvent.trackImage(
                        bean.traceId,
                        "upload",
                        bean.filePath,
                        channel
                    )
                }
            } else {
                videoInfo.element = ClassRegistry.require(MediaInfoExtractor::class.java, 391, 1).extractVideoInfo(bean.filePath)
                MediaQualityTrackEvent.trackVideo(
                    bean.traceId,
                    "upload",
                    bean.filePath,
                    channel
                )
            }
        }
    }
    
    
    /**
     * One instance is tied to one task. It shares its Ref holders with MediaInfoLoader, so every
     * report reads the latest loaded values.
     */
    class UploadCallbackLambda(
        val scheduler: SlowBoatScheduler,
        val bean: TaskExtra,
        val isPreUpload: Boolean,
        val startTime: Long,
        val fileSizeInKb: Ref.ObjectRef<Long?>,
        val videoInfo: Ref.ObjectRef<VideoInfo2?>,
        val imageInfo: Ref.ObjectRef<ImageInfo2?>,
        val channel: String
    ) : (UploadStrategy.UploadEvent, Map<String, Any>?) -> Unit {
        
        override fun invoke(callBackBean: UploadStrategy.UploadEvent, map: Map<String, Any>?) {
            // Each upload event is handled in its own coroutine, so the callback returns at once.
            // Nothing here waits for the handler of an earlier event before a later one starts.
            GlobalScope.launch(AppServices.Services.get().coroutineConfig.dispatcherContext) {
                UploadResultHandler(this@UploadCallbackLambda, callBackBean, map).handle()
            }
        }
        
       
        class UploadResultHandler(
            private val owner: UploadCallbackLambda,
            private val callBackBean: UploadStrategy.UploadEvent,
            private val eventExtra: Map<String, Any>?
        ) {
            /**
             * Success, error and cancel each go to report and then to UploadTracker. Progress only
             * updates the scheduler, and event types not matched here are dropped.
             */
            suspend fun handle() {
                when (callBackBean) {
                    is UploadStrategy.UploadEvent.ErrorEvent -> {
                        val message = callBackBean.message
                        // The uploader tag uses the event's extra when present and falls back to
                        // its timestamp, so failure records always carry a non-null tag.
                        val uploaderLog = callBackBean.extra
                            ?.let { "uploader_$it" }
                            ?: "uploader_${callBackBean.timestamp}"

                        // The failure is recorded in the scheduler before the report and tracker
                        // calls, which only read state.
                        owner.scheduler.handleFailure(
                            owner.bean.mediaId,
                            uploaderLog,
                            callBackBean.errorCode,
                            owner.isPreUpload,
                            message
                        )

                        owner.scheduler.report(
                            "fail",
                            owner.bean.mimeType,
                            SystemClock.elapsedRealtime() - owner.startTime,
                            owner.fileSizeInKb.element,
                            uploaderLog,
                            callBackBean.errorCode,
                            owner.isPreUpload,
                            owner.bean.traceId,
                            owner.bean.mediaId,
                            eventExtra,
                            message,
                            owner.bean.taskSource,
                            video = owner.videoInfo.element,
                            image = owner.imageInfo.element,
                            channel = owner.channel
                        )

                        UploadTracker.reportUploadEvent(
                            task = owner.bean,
                            status = "fail",
                            filePath = owner.bean.filePath,
                            startTime = owner.startTime,
                            errorCode = callBackBean.errorCode,
                            uploader = uploaderLog,
                            errorMsg = message,
                            fileSize = owner.fileSizeInKb.element,
                            video = owner.videoInfo.element,
                            image = owner.imageInfo.element
                        )
                    }
                    
                    is UploadStrategy.UploadEvent.ProgressEvent -> {
                        SlowBoatDebug.logDebug(
                            "tryLaunchTTUploader"
                        ) { "update progress ${callBackBean.progress}" }

                        owner.scheduler.updateProgress(owner.bean.mediaId, callBackBean.progress)
                    }
                    
                    is UploadStrategy.UploadEvent.SuccessEvent -> {
                        // The media path is recorded before handleSuccess runs.
                        owner.scheduler.mediaPathRecorder.trackMediaPath(owner.bean.mediaId, callBackBean.mediaPath)

                        SlowBoatDebug.logDebug(
                            "tryLaunchTTUploader"
                        ) { "ttuploader complete ${callBackBean.mediaInfo}" }

                        // The cached media id is updated only for uploadType 1 and when the
                        // timestamp is not flagged as a duplicate. A mediaInfo that parses to no
                        // videoId leaves the cache unchanged.
                        if (owner.bean.uploadType == 1 && !AppServices.Services.get().mediaCache.checkDuplicate(owner.bean.timestamp)) {
                            MediaIdCache.parseMetaEntry(callBackBean.mediaInfo)?.videoId?.let {
                                StrategyUtils.updateMediaId(
                                    owner.bean.cacheKey,
                                    it,
                                    owner.bean.traceId,
                                    owner.bean.timestamp
                                )
                            }
                        }

                        owner.scheduler.handleSuccess(
                            owner.bean.mediaId,
                            callBackBean.mediaInfo,
                            callBackBean.tosKey,
                            TaskExtra.isImage(owner.bean.mimeType) && owner.isPreUpload
                        )

                        // Unlike the fail and cancel reports, the success report also passes
                        // bean.extra.
                        owner.scheduler.report(
                            "success",
                            owner.bean.mimeType,
                            SystemClock.elapsedRealtime() - owner.startTime,
                            owner.fileSizeInKb.element,
                            null,
                            null,
                            owner.isPreUpload,
                            owner.bean.traceId,
                            owner.bean.mediaId,
                            eventExtra,
                            null,
                            owner.bean.taskSource,
                            owner.bean.extra,
                            video = owner.videoInfo.element,
                            image = owner.imageInfo.element,
                            channel = owner.channel
                        )

                        UploadTracker.reportUploadEvent(
                            task = owner.bean,
                            status = "success",
                            filePath = owner.bean.filePath,
                            startTime = owner.startTime,
                            errorCode = null,
                            uploader = null,
                            errorMsg = null,
                            fileSize = owner.fileSizeInKb.element,
                            video = owner.videoInfo.element,
                            image = owner.imageInfo.element,
                            result = callBackBean.mediaInfo
                        )
                    }
                    
                    is UploadStrategy.UploadEvent.ReadyEvent -> {
                        // upload cancelled
                        owner.scheduler.report(
                            "cancel",
                            owner.bean.mimeType,
                            SystemClock.elapsedRealtime() - owner.startTime,
                            owner.fileSizeInKb.element,
                            null,
                            null,
                            owner.isPreUpload,
                            owner.bean.traceId,
                            owner.bean.mediaId,
                            eventExtra,
                            null,
                            owner.bean.taskSource,
                            video = owner.videoInfo.element,
                            image = owner.imageInfo.element,
                            channel = owner.channel
                        )

                        UploadTracker.reportUploadEvent(
                            task = owner.bean,
                            status = "cancel",
                            filePath = owner.bean.filePath,
                            startTime = owner.startTime,
                            errorCode = null,
                            uploader = null,
                            errorMsg = null,
                            fileSize = owner.fileSizeInKb.element,
                            video = owner.videoInfo.element,
                            image = owner.imageInfo.element
                        )
                    }

                    is UploadStrategy.UploadEvent.StageEvent -> {
                        // Only stage 1003 produces an event, rd_upload_slice_start. Every other
                        // stage value is ignored.
                        when (callBackBean.stage) {
                            1003 -> {
                                AppServices.Services.get().reporter.reportEvent(
                                    "rd_upload_slice_start"
                                ) {
                                    put(
                                        "mimeType",
                                        owner.bean.mimeType
                                    )
                                    // Here is_pre_upload is put as a Boolean, whereas
                                    // ReportParamsBuilder writes it as the string "true" or
                                    // "false".
                                    put(
                                        "is_pre_upload",
                                        owner.isPreUpload
                                    )
                                    put(
                                        "media_id",
                                        owner.bean.mediaId
                                    )
                                    owner.bean.traceId?.let {
                                        put(
                                            "trace_id",
                                            it
                                        )
                                    }
                                    owner.bean.taskSource?.let {
                                        put(
                                            "task_source",
                                            it
                                        )
                                    }
                                }
                            }
                        }
                    }
                    
                    else -> {}
                }
            }
        }
    }
}
