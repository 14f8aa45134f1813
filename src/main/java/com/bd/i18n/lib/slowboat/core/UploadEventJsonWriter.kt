/*
 * Holds the fields of one upload event and, when invoked on a JSONObject, writes them into it as
 * key/value pairs. The five leading fields are always written. Each nullable scalar is written
 * only when it is non-null. The video and image groups are written only when their info object is
 * present. eventExtra is applied last, so its entries override any same-named key written earlier.
 */
package com.bd.i18n.lib.slowboat.core

import com.bd.i18n.lib.slowboat.ImageInfo
import com.bd.i18n.lib.slowboat.VideoInfo2
import com.bytedance.i18n.sdk.core.utils.BooleanConverter
import org.json.JSONObject

internal class UploadEventJsonWriter(
    private val mimeType: String,
    private val duration: Long,
    private val result: String,
    private val channel: String,
    private val isPreupload: Boolean,
    private val fileSizeInKb: Long?,
    private val errorStage: String?,
    private val errorMsg: String?,
    private val errorCode: Int?,
    private val taskSource: String?,
    private val traceId: String?,
    private val mediaId: String?,
    private val coverTimeStampInMs: Long?,
    private val videoInfo: VideoInfo2?,
    private val imageInfo: ImageInfo?,
    private val eventExtra: Map<String, Any?>?,
) : (JSONObject) -> Unit {
    override fun invoke(json: JSONObject) {
        json.put("mimeType", mimeType)
        json.put("durationInMs", duration)
        json.put("result", result)
        json.put("channel", channel)
        // Written as the string "true" or "false", not as a JSON boolean.
        json.put("is_pre_upload", isPreupload.toString())
        if (fileSizeInKb != null) {
            json.put("fileSizeInKb", fileSizeInKb)
        }
        if (errorStage != null) {
            json.put("errorStage", errorStage)
        }
        if (errorMsg != null) {
            json.put("errorMsg", errorMsg)
        }
        if (errorCode != null) {
            json.put("errorCode", errorCode)
        }
        if (taskSource != null) {
            json.put("task_source", taskSource)
        }
        if (traceId != null) {
            json.put("trace_id", traceId)
        }
        if (mediaId != null) {
            json.put("media_id", mediaId)
        }
        if (coverTimeStampInMs != null) {
            json.put("cover_timestamp_ms", coverTimeStampInMs)
        }
        if (videoInfo != null) {
            // Width and height are written whenever videoInfo exists. The fields after them are
            // each skipped when null.
            json.put("video_width", videoInfo.width)
            json.put("video_height", videoInfo.height)
            if (videoInfo.rotation != null) {
                json.put("video_rotation", videoInfo.rotation)
            }
            if (videoInfo.duration != null) {
                json.put("video_duration", videoInfo.duration)
            }
            if (videoInfo.bitrate != null) {
                json.put("video_bitrate", videoInfo.bitrate)
            }
            if (videoInfo.fps != null) {
                json.put("video_fps", videoInfo.fps)
            }
            if (videoInfo.codec != null) {
                json.put("video_codec", videoInfo.codec)
            }
            if (videoInfo.keyFrameCount != null) {
                json.put("key_frame_count", videoInfo.keyFrameCount)
            }
            if (videoInfo.format != null) {
                json.put("video_format", videoInfo.format)
            }
            if (videoInfo.bitDepth != null) {
                json.put("video_bit_depth", videoInfo.bitDepth)
            }
            if (videoInfo.isHDR != null) {
                // The null check just above guards the !!. The value goes through
                // BooleanConverter, as video_from_ve does.
                json.put("video_is_hdr", BooleanConverter.convert(videoInfo.isHDR!!))
            }
            // These two keys are written for every present videoInfo, with no null check.
            json.put("video_from_ve", BooleanConverter.convert(videoInfo.fromVE))
            json.put("video_ratio", videoInfo.aspectRatio)
        }
        if (imageInfo != null) {
            // All five image keys are written together whenever imageInfo is present, with no
            // per-field null checks.
            json.put("image_width", imageInfo.width)
            json.put("image_height", imageInfo.height)
            json.put("color_space", imageInfo.colorSpace)
            json.put("image_format", imageInfo.format)
            json.put("image_ratio", imageInfo.aspectRatio)
        }
        // org.json's put removes the key when the value is null. So an extra entry like "media_id"
        // to null deletes the media_id written above instead of storing null.
        eventExtra?.forEach {
            json.put(it.key, it.value)
        }
    }
}
