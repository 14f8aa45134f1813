package com.bytedance.i18n.business.framework.base.app.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** Sent after the user cleared the caches: how much was freed, from where, and which caches. */
class CacheClearEvent(
    @SerializedName("cleared_size") val clearedSize: Long,
    @SerializedName("click_by") val clickBy: String,
    @SerializedName("cache_type") val cacheType: String
) : AsyncEvent() {
    override fun getEventName() = "cache_clear"
}
