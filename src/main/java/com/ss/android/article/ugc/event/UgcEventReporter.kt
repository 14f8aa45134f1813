/*
 * Top-level helpers that build UGC analytics events and send them. reportEditLaunchTiming reads
 * string-stored timestamps and flags from an EventParamHelper, derives launch durations and sends
 * one RdPublishEditPageFirstFrameEvent through UgcEventUtils. The transcode helpers pack trace id,
 * type and the editor model's string form into JSON or a map and send through UgcEventSender.
 */
package com.ss.android.article.ugc.event

import android.os.SystemClock
import com.bytedance.i18n.mediaedit.editor.model.EditorDataModel
import com.bytedance.i18n.mediaedit.media.model.VideoInfo
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.framework.statistic.params.EventParamHelper
import org.json.JSONObject

/**
 * 发送首页跳转编辑页耗时统计
 * @param traceId 追踪id
 * @param helper 参数
 * @return 缺少跳转时间或ve初始化时间时返回false，不上报
 */
fun reportEditLaunchTiming(traceId: String, timing: Int, helper: EventParamHelper): Boolean {
    // 记录跳转编辑页耗时，从调用到第一帧
    val callJumpToEditTime =
        helper.getString("ugc_call_jump_to_edit_time")?.toLongOrNull() ?: return false

    // 记录跳转编辑页耗时，从ve初始化到第一帧
    val veEditorInitTime =
        helper.getString("ugc_veeditor_initiated_time")?.toLongOrNull() ?: return false

    // 第一帧时间，没有记录时取当前时间
    val firstFrameTime =
        helper.getString("ugc_veeditor_first_frame_time")?.toLongOrNull() ?: SystemClock.elapsedRealtime()

    // -1 表示未记录，1 表示开启，0 表示关闭
    val hardwareEncodeStr = helper.getString("ugc_recorder_hardware_enabled")
    // Null means the flag was never stored, giving -1; otherwise toBoolean yields 1 only for
    // "true" in any letter case, so other text such as "yes" counts as 0.
    val hardwareEncode = if (hardwareEncodeStr == null) {
        -1
    } else {
        if (hardwareEncodeStr.toBoolean()) 1 else 0
    }

    val publishType = helper.getString("ugc_publish_type")
    val clickBy = helper.getString("ugc_click_by")

    // A missing download duration defaults to 0 instead of aborting the report, unlike the two
    // start timestamps above.
    val mvDequeTime = helper.getLong("ugc_mv_download_duration", 0L)

    val templateId = helper.getString("mv_template_id")

    // Clamped at zero so a first frame earlier than the start never reports a negative span; e.g.
    // start 1500 and first frame 1200 give 0, while 1200 and 1500 give 300.
    val time = maxOf(0L, firstFrameTime - callJumpToEditTime)
    val veEditorTime = maxOf(0L, firstFrameTime - veEditorInitTime)

    val droppedFrameCount = helper.getInt("ugc_recorder_init_fps", 0)

    val reloadVeWidth = helper.getInt("ugc_veeditor_width", 0)

    val reloadVeHeight = helper.getInt("ugc_veeditor_height", 0)

    UgcEventUtils.sendEvent(
        RdPublishEditPageFirstFrameEvent(
            time,
            veEditorTime,
            timing,
            traceId,
            publishType,
            clickBy,
            hardwareEncode,
            droppedFrameCount,
            reloadVeWidth,
            reloadVeHeight,
            mvDequeTime,
            templateId
        ),
        UgcDependencies.getInstance().getEventHelper()
    )
    // True only once the event is sent; both early returns above yield false without sending
    // anything.
    return true
}

/**
 * 视频转码开始
 */
fun sendTranscodeStart(type: Int, traceId: String, editorDataModel: EditorDataModel) {
    val event = VideoTranscodeStartEvent()
    // detailInfo holds the editor model's whole toString output, so its content follows how
    // EditorDataModel renders itself.
    val jsonObject = JSONObject().apply {
        put("trace_id", traceId)
        put("transcode_type", type)
        put("detailInfo", editorDataModel.toString())
    }
    event.combineJson(jsonObject)
    UgcEventSender.send(event)
}

/**
 * 视频转码结果
 */
fun sendTranscodeResult(
    result: String,
    traceId: String,
    type: Int,
    startTime: Long,
    originInfo: Pair<Long?, VideoInfo?>?,
    transcodeInfo: Pair<Long?, VideoInfo?>?,
    editorDataModel: EditorDataModel,
    errorMessage: String? = null
) {
    val event = VideoTranscodeEvent()
    val param = mutableMapOf<String, Any>()
    param["result"] = result
    param["trace_id"] = traceId
    param["transcode_type"] = type
    // startTime must come from SystemClock.elapsedRealtime for this difference to be meaningful;
    // e.g. start 10000 and now 12500 give 2500 ms.
    param["duration"] = SystemClock.elapsedRealtime()-startTime
    // Size and video details are added only when present, so a null pair or a null half of it just
    // leaves those keys out.
    originInfo?.first?.let { param["video_origin_size"] = it }
    originInfo?.second?.let {
        param["video_origin_width"] = it.width
        param["video_origin_height"] = it.height
        param["video_origin_duration"] = it.duration
        param["video_origin_fps"] = it.fps
        param["video_origin_bitrate"] = it.bitrate
    }
    transcodeInfo?.first?.let { param["video_transcode_size"] = it }
    transcodeInfo?.second?.let {
        param["video_transcode_width"] = it.width
        param["video_transcode_height"] = it.height
        param["video_transcode_duration"] = it.duration
        param["video_transcode_fps"] = it.fps
        param["video_transcode_bitrate"] = it.bitrate
    }
    param["detailInfo"] = editorDataModel.toString()

    // error_message is added only for the exact result "fail"; for any other result, or a null
    // message, it is dropped.
    if (result == "fail" && errorMessage != null) {
        param["error_message"] = errorMessage
    }
    event.combineMap(param)
    UgcEventSender.send(event)
}
