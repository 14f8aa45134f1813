/*
 * Describes a not_hit_remote_preload_data analytics event, with each field's Gson key taken from
 * its SerializedName. Every field defaults to an empty string except mainBootType, which starts at
 * BOOT_NONE's value.
 */
package com.bytedance.i18n.android.jigsaw.engine.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.monitor.MainBootType

class NotHitRemotePreloadEvent(
    @SerializedName("category") var category: String = "",
    @SerializedName("sub_tag") var subTag: String = "",
    @SerializedName("preload_data_in_pool") var preloadDataInPool: String = "",
    @SerializedName("main_boot_type") var mainBootType: Int = MainBootType.BOOT_NONE.value,
    @SerializedName("current_not_hit_cache_key") var currentNotHitCacheKey: String = ""
) : AsyncEvent() {
    override fun eventName(): String {
        return "not_hit_remote_preload_data"
    }
}
