package com.ss.ttvideoframework.constants

import com.ss.ttvideoframework.event.VideoEventType

/** The play's events as a PlayerLayer names them, by the ids that TTMediaView sends. */
object LifecycleEvent {
    /** Carries the (position, duration) pair of the play, in milliseconds. */
    @JvmField val OnGetPlayerInfo = VideoPlayerConstants.PlayerStateInquirer.PLAYER_UPDATED
    @JvmField val OnFetchCurrentPosition = VideoPlayerConstants.progressUpdate()
    @JvmField val OnVideoSizeChange = VideoEventType.videoSizeChangedEvent()
    @JvmField val OnError = VideoPlayerConstants.playError()
    @JvmField val ToggleToolBar = VideoPlayerConstants.singleTap()
    @JvmField val OnRenderStart = VideoPlayerConstants.playStart()
    @JvmField val OnCompletion = VideoPlayerConstants.playComplete()
}
