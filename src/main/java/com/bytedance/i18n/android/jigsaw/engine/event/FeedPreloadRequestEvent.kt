/*
 * Describes a feed_preload_request_event_new analytics event, with each field's Gson key taken
 * from its SerializedName. All fields are vars with defaults: status and empty-data fields start
 * at 0, the launch-activity and refactor fields at -1, the boot type at BOOT_NONE's value. Only
 * errorMsg is nullable, and it starts empty, not null.
 */
package com.bytedance.i18n.android.jigsaw.engine.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.monitor.MainBootType

class FeedPreloadRequestEvent(
    @SerializedName("preload_strategy") var preloadStrategy: String = "",
    @SerializedName("preload_status") var preloadStatus: Int = 0,
    @SerializedName("is_empty_data") var isEmptyData: Int = 0,
    @SerializedName("preload_trace") var preloadTrace: String = "",
    @SerializedName("category") var category: String = "",
    @SerializedName("sub_tag") var subTag: String = "",
    @SerializedName("first_component_is_launch_activity") var firstComponentIsLaunchActivity: Int = -1,
    @SerializedName("enable_refactor") var enableRefactor: Int = -1,
    @SerializedName("main_boot_type") var mainBootType: Int = MainBootType.BOOT_NONE.value,
    @SerializedName("err_msg") var errorMsg: String? = ""
) : AsyncEvent() {
    override fun eventName(): String {
        return "feed_preload_request_event_new"
    }
}
