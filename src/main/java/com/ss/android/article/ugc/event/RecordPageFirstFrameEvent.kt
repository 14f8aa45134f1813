/*
 * Builds the record page first frame event by hand. Init reads timestamps and recorder settings
 * from an EventParamHelper, derives durations from them and adds the trace id from the activity's
 * pass-through params. It then passes the finished JSONObject to addParams. Each getLong and
 * getInt read here falls back to 0 when its key is missing.
 */
package com.ss.android.article.ugc.event

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.ugc.bundle.UgcBundleKeys
import com.ss.android.article.ugc.bean.passthrough.getPassThroughParam
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.params.EventParamHelper
import org.json.JSONObject

class RecordPageFirstFrameEvent(
    activity: FragmentActivity,
    helper: EventParamHelper
) : AsyncEvent() {
    override fun getEventName(): String = "rd_publish_record_page_first_frame"

    init {
        val json = JSONObject()

        val recorderStartTime = helper.getLong("ugc_recorder_entry_start_time", 0L)
        val firstFrameTime = helper.getLong("ugc_recorder_first_frame_time", 0L)
        // A negative gap is clamped to zero, so a missing first frame time of 0 with an entry
        // start of 1200 gives 0, not -1200.
        json.put("first_frame_duration", Math.max(0L, firstFrameTime - recorderStartTime))

        val permissionStartTime = helper.getLong("ugc_recorder_permission_start_time", 0L)
        val permissionEndTime = helper.getLong("ugc_recorder_permission_end_time", 0L)
        json.put("permission_requst_duration", Math.max(0L, permissionEndTime - permissionStartTime))

        val recorderStartPreviewTime = helper.getLong("ugc_recorder_call_start_preview_time", 0L)
        json.put("start_capture_duration",
            Math.max(0L, firstFrameTime - recorderStartPreviewTime)
        )

        // Building the event throws when the pass-through params or their trace id are absent, so
        // it must be created only after the trace params are set.
        val traceId = activity.getPassThroughParam(UgcBundleKeys.traceParamsKey())?.traceId
            ?: throw RuntimeException()

        json.put("trace_id", traceId)

        json.put("click_by", helper.getString("ugc_click_by"))
        json.put("publish_type", helper.getString("ugc_publish_type"))
        // Kotlin's toBoolean is true only for "true" in any letter case, so a stored "yes" reports
        // 0, not 1.
        val hardwareEnable = helper.getString("ugc_recorder_hardware_enabled")?.toBoolean()
        // -1 when the hardware flag was never recorded
        val isHardCode = hardwareEnable?.let { if (it) 1 else 0 } ?: -1
        json.put("is_hard_code", isHardCode)

        json.put("prefered_frame_rate", helper.getInt("ugc_recorder_init_fps", 0))

        json.put("capture_width", helper.getInt("ugc_recorder_width", 0))
        json.put("capture_height", helper.getInt("ugc_recorder_height", 0))

        addParams(json)
    }
}
