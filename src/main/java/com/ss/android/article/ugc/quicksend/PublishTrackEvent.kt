/*
 * Describes one publish-task outcome as an asynchronous analytics event. Each constructor property
 * is written under the key given in its SerializedName annotation: trace and result first, then
 * optional error details, then the local video, the uploaded video and task timings. getEventName
 * supplies the single event name that all of these values travel under.
 */
package com.ss.android.article.ugc.quicksend

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * Only gid and the three error fields have defaults, which are null. Every other field must be
 * passed. Because those defaults sit before required parameters, a caller that leaves them out has
 * to pass the later arguments by name.
 */
class PublishTrackEvent(
    @SerializedName("trace_id") val traceId: String,
    @SerializedName("result") val publishResult: String,

    @SerializedName("gid") val groupId: Long? = null,
    @SerializedName("error_code") val errorCode: Int? = null,
    @SerializedName("error_msg") val errorMsg: String? = null,
    @SerializedName("error_stage") val errorStage: String? = null,

    @SerializedName("network_available") val networkAvailable: Int,
    @SerializedName("publish_type") val publishType: String,
    @SerializedName("publish_task_type") val publishTaskType: String,
    @SerializedName("retry_count") val taskRetryCount: Int,
    @SerializedName("video_need_compile") val videoNeedCompile: Int,
    @SerializedName("video_hit_cache") val videoHitCache: Int,
    @SerializedName("video_size") val videoSize: Int,
    @SerializedName("video_width") val videoWidth: Int,
    @SerializedName("video_height") val videoHeight: Int,
    @SerializedName("video_duration_ms") val videoDurationMS: Long,

    @SerializedName("uploaded_video_id") val uploadedVideoId: String,
    @SerializedName("uploaded_video_size") val uploadedVideoSize: Int,
    @SerializedName("uploaded_video_width") val uploadedVideoWidth: Int,
    @SerializedName("uploaded_video_height") val uploadedVideoHeight: Int,
    @SerializedName("upload_video_aspect_ratio") val uploadedVideoAspectRatio: Double,
    @SerializedName("uploaded_video_codec") val uploadedVideoCodec: String,
    @SerializedName("uploaded_video_duration_s") val uploadedVideoDurationS: Double,
    @SerializedName("uploaded_video_bitrate") val uploadedVideoBitrate: Int,

    @SerializedName("task_create_interval") val taskCreateInterval: Long,
    @SerializedName("task_start_interval") val taskStartInterval: Long,
    @SerializedName("task_upload_duration") val taskUploadDuration: Long,
    @SerializedName("task_publish_duration") val taskPublishDuration: Long
) : AsyncEvent() {

    // The name is fixed, so successes and failures share one event and differ only in the result
    // and error fields.
    override fun getEventName() = "rd_publish_track_event"
}
