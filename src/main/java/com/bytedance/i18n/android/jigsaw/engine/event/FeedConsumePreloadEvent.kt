/*
 * Describes a feed_consume_preload_data analytics event; each field's Gson key is its
 * SerializedName value. Every field is a mutable var with a default, so an empty instance can be
 * filled in later: hit counters start at 0, the launch-activity and refactor fields at -1, the
 * boot type at BOOT_NONE's value.
 */
package com.bytedance.i18n.android.jigsaw.engine.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.monitor.MainBootType

class FeedConsumePreloadEvent(
    @SerializedName("consume_trace") var consumeTrace: String = "",
    @SerializedName("preload_strategy") var preloadStrategy: String = "",
    @SerializedName("is_direct_hit_remote_cache") var isDirectHitRemoteCache: Int = 0,
    @SerializedName("is_direct_hit_cache") var isDirectHitCache: Int = 0,
    @SerializedName("category") var category: String = "",
    @SerializedName("sub_tag") var subTag: String = "",
    @SerializedName("first_component_is_launch_activity") var firstComponentIsLaunchActivity: Int = -1,
    @SerializedName("enable_refactor") var enableRefactor: Int = -1,
    @SerializedName("main_boot_type") var mainBootType: Int = MainBootType.BOOT_NONE.value
) : AsyncEvent() {
    override fun eventName(): String {
        return "feed_consume_preload_data"
    }
}
