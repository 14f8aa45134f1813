/*
 * Gathers analytics properties for each upload, keyed by media id, in a shared concurrent map.
 * collectUploadProps logs a start event and stores its properties unless an entry already exists.
 * recordPending merges pending timing into the stored entry. reportUploadEvent adds the result and
 * the uploaded media's details, then derives durations from the stored elapsedRealtime timestamps.
 * It logs the final event and removes the entry, so both other methods must run before it for
 * their values to be reported.
 */
package com.bd.i18n.lib.slowboat.utils

import android.os.SystemClock
import com.bd.i18n.lib.slowboat.ImageInfo
import com.bd.i18n.lib.slowboat.VideoInfo2
import com.bd.i18n.lib.slowboat.cache.AppServices
import com.bd.i18n.lib.slowboat.cache.ImmersiveVerticalCodeOptConfig
import com.bd.i18n.lib.slowboat.db.entity.FileEntity
import com.bd.i18n.lib.slowboat.db.entity.TaskEntity
import com.bd.i18n.lib.slowboat.db.entity.TaskExtra
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.utils.ext.toInt
import java.io.File
import java.util.concurrent.ConcurrentHashMap

object UploadTracker {
    // Tracking properties collected per media id until the upload event is reported
    private val uploadTraces = ConcurrentHashMap<String, HashMap<String, Any>>()

    /**
     * The right shift by 10 divides by 1024 and truncates, so 5000 bytes gives 4 KB. A missing
     * file yields 0 from length() rather than null; null comes only when an exception is thrown.
     */
    private fun getFileSizeInKb(filePath: String): Long? {
        return try {
            File(filePath).length() shr 10
        } catch (e: Exception) {
            null
        }
    }

    fun recordPending(taskEntity: TaskEntity, pendingDuration: Long) {
        val map = hashMapOf<String, Any>()
        // Builds a new map from any existing entry plus the pending fields and then replaces the
        // entry, so properties stored earlier by collectUploadProps are kept.
        map.putAll(uploadTraces[taskEntity.uploadBean.mediaId] ?: hashMapOf())
        map["pending_duration"] = pendingDuration
        // Monotonic timestamp that reportUploadEvent subtracts from the upload start time to get
        // waiting_duration.
        map["pending_end_time"] = SystemClock.elapsedRealtime()
        uploadTraces[taskEntity.uploadBean.mediaId] = map
    }

    suspend fun collectUploadProps(taskEntity: TaskEntity, fileEntity: FileEntity?) {
        val startProps = hashMapOf<String, Any>()
        taskEntity.uploadBean.traceId?.let { startProps["trace_id"] = it }
        startProps["mime_type"] = taskEntity.uploadBean.mimeType
        startProps["media_id"] = taskEntity.uploadBean.mediaId
        // Monotonic start point for task_create_interval and before_upload_duration in
        // reportUploadEvent.
        startProps["task_create_time"] = SystemClock.elapsedRealtime()
        startProps["origin_file_path"] = taskEntity.uploadBean.filePath
        startProps["origin_file_valid"] = if (isFilePathReadable(taskEntity.uploadBean.filePath)) 1 else 0
        fileEntity?.uploadRecord?.uploadStatus?.let {
            startProps["task_create_upload_status"] = it
        }
        var videoInfo: VideoInfo2? = null
        if (TaskExtra.isVideo(taskEntity.uploadBean.mimeType)) {
            // Reported inverted: a draft that is already compiled gives 0, otherwise 1.
            startProps["video_need_compile"] = if (ClassRegistry.require(ImmersiveVerticalCodeOptConfig::class.java, 397, 1).isCompiled(taskEntity.uploadBean.draftId)) 0 else 1
            startProps["video_edited"] = if (ClassRegistry.require(ImmersiveVerticalCodeOptConfig::class.java, 397, 1).isEdited(taskEntity.uploadBean.draftId)) 1 else 0
            // Size and video metadata are read only when the path is readable; otherwise no
            // origin_video_* fields are added.
            taskEntity.uploadBean.filePath.let { filePath ->
                if (isFilePathReadable(filePath)) {
                    getFileSizeInKb(filePath)?.let {
                        startProps["origin_video_size"] = it
                    }
                    videoInfo = AppServices.Services.get().mediaHelper().getVideoInfo(filePath)
                }
            }
        }
        // Nullable metadata fields are added only when present, while fromVE and aspectRatio are
        // always added.
        videoInfo?.let { info ->
            startProps["origin_video_width"] = info.width
            startProps["origin_video_height"] = info.height
            info.rotation?.let { startProps["origin_video_rotation"] = it }
            info.duration?.let { startProps["origin_video_duration"] = it }
            info.bitrate?.let { startProps["origin_video_bitrate"] = it }
            info.fps?.let { startProps["origin_video_fps"] = it }
            info.codec?.let { startProps["origin_video_codec"] = it }
            info.keyFrameCount?.let { startProps["origin_key_frame_count"] = it }
            info.format?.let { startProps["origin_video_format"] = it }
            info.bitDepth?.let { startProps["origin_video_bit_depth"] = it }
            info.isHDR?.let { startProps["origin_video_is_hdr"] = it.toInt() }
            info.fromVE.let { startProps["origin_video_from_ve"] = it.toInt() }
            info.aspectRatio.let { startProps["origin_video_ratio"] = it }
        }
        // The inner if yields 1 when compression is skipped or disabled, and the xor flips it.
        // Enabled and not skipped gives 0 xor 1 = 1; enabled and skipped gives 1 xor 1 = 0;
        // disabled gives 1 xor 1 = 0.
        if (TaskExtra.isImage(taskEntity.uploadBean.mimeType)) {
            // 0 when compression is disabled or skipped for this file
            startProps["image_use_compress"] = (if (AppServices.Services.get().settings().isImageCompressEnabled()) {
                (if (AppServices.Services.get().mediaHelper().shouldSkipCompress(taskEntity.uploadBean.filePath)) 1 else 0)
            } else {
                1
            }) xor 1
            startProps["image_compress_quality"] = AppServices.Services.get().mediaHelper().getCompressQuality()
            val originFilePath = taskEntity.uploadBean.filePath
            // Unlike the video branch, the size and image info here are read without first
            // checking that the path is readable.
            getFileSizeInKb(originFilePath)?.let {
                startProps["origin_image_size"] = it
            }
            AppServices.Services.get().mediaHelper().getImageInfo(originFilePath)?.let {
                startProps["origin_image_width"] = it.width
                startProps["origin_image_height"] = it.height
                startProps["origin_color_space"] = it.colorSpace
                startProps["origin_image_format"] = it.format
                startProps["origin_image_ratio"] = it.aspectRatio
            }
        }
        // The start event carries every property gathered so far, whether or not the map is stored
        // below.
        AppServices.Services.get().eventLogger().log("rd_upload_track_start") {
            for ((key, value) in startProps) {
                put(key, value)
            }
        }
        // An existing entry is kept, so a repeated call for the same media id logs again but does
        // not replace the earlier task_create_time or pending fields.
        if (!uploadTraces.containsKey(taskEntity.uploadBean.mediaId)) {
            uploadTraces[taskEntity.uploadBean.mediaId] = startProps
        }
    }

    /**
     * Finishes tracking for one media id and reports it. The error fields are added only when
     * result is "fail", and every other optional argument adds its fields only when it is
     * non-null.
     */
    fun reportUploadEvent(
        uploadBean: TaskExtra,
        result: String,
        uploadFilePath: String,
        uploadStartTime: Long?,
        errorCode: Int? = null,
        errorMsg: String? = null,
        errorStage: String? = null,
        fileSize: Long? = null,
        videoInfo: VideoInfo2? = null,
        imageInfo: ImageInfo? = null,
        mediaInfo: String? = null,
    ) {
        val endTime = SystemClock.elapsedRealtime()
        // The stored map is changed in place. With no stored entry, only this call's values and
        // upload_duration-style fields from uploadStartTime are reported.
        val props = uploadTraces[uploadBean.mediaId] ?: hashMapOf()
        props["upload_file_path"] = uploadFilePath
        props["result"] = result
        if (result == "fail") {
            if (errorCode != null) {
                props["error_code"] = errorCode
            }
            if (errorMsg != null) {
                props["error_msg"] = errorMsg
            }
            if (errorStage != null) {
                props["error_stage"] = errorStage
            }
        }
        if (fileSize != null) {
            props["fileSizeInKb"] = fileSize
        }
        videoInfo?.let { info ->
            props["video_width"] = info.width
            props["video_height"] = info.height
            info.rotation?.let { props["video_rotation"] = it }
            info.duration?.let { props["video_duration"] = it }
            info.bitrate?.let { props["video_bitrate"] = it }
            info.fps?.let { props["video_fps"] = it }
            info.codec?.let { props["video_codec"] = it }
            info.keyFrameCount?.let { props["key_frame_count"] = it }
            info.format?.let { props["video_format"] = it }
            info.bitDepth?.let { props["video_bit_depth"] = it }
            info.isHDR?.let { props["video_is_hdr"] = it.toInt() }
            info.fromVE.let { props["video_from_ve"] = it.toInt() }
            info.aspectRatio.let { props["video_ratio"] = it }
        }
        imageInfo?.let { info ->
            props["image_width"] = info.width
            props["image_height"] = info.height
            props["color_space"] = info.colorSpace
            props["image_format"] = info.format
            props["image_ratio"] = info.aspectRatio
        }
        mediaInfo?.let {
            props["media_info"] = it
        }
        (props["task_create_time"] as? Long)?.let { taskCreateTime ->
            props["task_create_interval"] = endTime - taskCreateTime
            uploadStartTime?.let {
                props["before_upload_duration"] = it - taskCreateTime
            }
        }
        (props["pending_end_time"] as? Long)?.let { pendingEndTime ->
            uploadStartTime?.let {
                // Time between leaving the pending state and the upload starting; this needs both
                // recordPending and a start time.
                props["waiting_duration"] = it - pendingEndTime
            }
        }
        uploadStartTime?.let {
            props["task_upload_duration"] = endTime - it
        }
        AppServices.Services.get().eventLogger().log("rd_upload_track_event") {
            for ((key, value) in props) {
                put(key, value)
            }
        }
        // Clears the entry after logging, so a later upload of the same media id starts with fresh
        // properties.
        uploadTraces.remove(uploadBean.mediaId)
    }
}
