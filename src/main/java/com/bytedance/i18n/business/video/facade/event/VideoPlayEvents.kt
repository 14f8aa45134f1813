package com.bytedance.i18n.business.video.facade.event

import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** The events sent when a video's page is entered and left, with where the video played from. */
object VideoPlayEvents {
    open class VideoPageEvent : AsyncEvent() {
        var groupId: String? = null
        var videoPosition: String? = null
        var enterFrom: String? = null
        var categoryName: String? = null
        var videoUrl: String? = null
        var currentTime: Long = 0L
        var urlExpireTime: Long = 0L
        var urlExpired: Boolean = false
        var videoDirectType: String? = null
        var videoPlayerType: String? = null
        var videoCacheSize: Int? = null
        var videoCacheSwitch: String? = null
        var hardwareDecode: Int = 0
    }

    class VideoEnterEvent : VideoPageEvent()

    class VideoExitEvent : VideoPageEvent()
}
