package com.ss.android.buzz.event

import com.bytedance.i18n.di.ServiceBinding
import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** Reports how long a page stayed shown, with the post or live room it showed and where it opened. */
interface OsAutoBootConfig {
    fun reportStayDuration(groupId: Long?, liveId: Long?, duration: Long, position: String?)
}

@ServiceBinding(OsAutoBootConfig::class)
class StayDurationReporter : OsAutoBootConfig {
    override fun reportStayDuration(groupId: Long?, liveId: Long?, duration: Long, position: String?) {
        sendEvent(StayPageEvent(groupId, liveId, duration, position))
    }

    class StayPageEvent(
        @SerializedName("group_id") val groupId: Long?,
        @SerializedName("live_id") val liveId: Long?,
        @SerializedName("duration") val duration: Long,
        @SerializedName("position") val position: String?
    ) : AsyncEvent() {
        override fun getEventName(): String = "stay_page"
    }
}
