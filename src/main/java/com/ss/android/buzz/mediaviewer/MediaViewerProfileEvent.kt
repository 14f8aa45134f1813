package com.ss.android.buzz.mediaviewer

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

// 个人主页大图展示事件: the picture shown (avatar or background), and 1 on the user's own profile
class MediaViewerProfileEvent(
    @SerializedName(value = "type") val type: String,
    @SerializedName(value = "is_self") val isSelf: Int
) : AsyncEvent() {
    override fun getEventName(): String = "profile_photo_show"
}
