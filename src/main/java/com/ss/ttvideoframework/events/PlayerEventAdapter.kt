/*
 * Gives a base VideoEventRecorder whose callbacks mostly do nothing, so a subclass overrides only
 * the events it cares about. It adds open hooks onLoopingChanged, onMuteChanged,
 * onBufferingChanged and onCommonEvent. onMute and onLooping unwrap their nullable arguments and
 * forward non-null values to the first two hooks. No method in this class calls onBufferingChanged
 * or onCommonEvent. playCount is a plain stored counter, and getPriority returns a constant.
 */
package com.ss.ttvideoframework.events

import com.bytedance.i18n.sdk.standard.video.event.BitRateAutoDegradeChoice
import com.bytedance.i18n.sdk.standard.video.event.VideoEventRecorder
import com.ss.android.application.article.video.VideoPlayInfo
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.ttvideoengine.utils.Error

abstract class PlayerEventAdapter : VideoEventRecorder {

    /**
     * Stored property with no logic; nothing in this class writes it, so it stays 0 unless a
     * subclass or caller sets it.
     */
    override var playCount: Int = 0

    open fun onLoopingChanged(loop: Boolean) {

    }

    open fun onMuteChanged(mute: Boolean) {

    }

    /**
     * The interface callbacks from here on are expression bodies returning Unit. Since override
     * members stay open in this abstract class, a subclass can replace any of them individually.
     */
    override fun onVideoSize(videoWidth: Int, videoHeight: Int, oriRotation: Int) = Unit

    override fun onTimeUpdate(time: Int) = Unit

    override fun onPlayStart() = Unit

    open fun onBufferingChanged(progress: Int) {}

    /**
     * A null isMute is skipped, because the open hook takes only a
     * non-null Boolean.
     */
    override fun onMute(isMute: Boolean?) {
        isMute?.let { onMuteChanged(it) }
    }

    override fun onLooping(isLooping: Boolean?) {
        // A null isLooping is skipped here, as in onMute.
        isLooping?.let { onLoopingChanged(it) }
    }

    open fun onCommonEvent(commonEventType: Int, commonEventParamMap: Map<String, Any>) {}

    override fun onStateChanged(playbackState: Int, isPlayWhenReady: Boolean, bufferingType: Int) =
            Unit

    override fun onDetails(eventCode: String?, statusDescription: String?, key: Float, isAd: Boolean) = Unit

    override fun onVideoId(videoId: String?) = Unit

    override fun onPaused() = Unit

    override fun onSeek(time: Int) = Unit

    override fun onPositionChanged(positionMs: Long) = Unit

    override fun onBitRateAutoDegrade(choice: BitRateAutoDegradeChoice?) = Unit

    override fun onVideoPlayInfo(playInfo: VideoPlayInfo?) = Unit

    override fun onStopped() = Unit

    override fun onCompleted() = Unit

    override fun onRetry() = Unit

    override fun onReset() = Unit

    override fun onStatus(playerTag: String?, isStart: Boolean?, isEnd: Boolean?) = Unit

    override fun onError(e: Error?) = Unit

    override fun onRenderModeChanged(mode: Int) = Unit

    override fun onStatusChanged(statusCode: Boolean, message: String?) = Unit

    override fun onEventParams(helper: EventParamHelper?) = Unit

    override fun onRelease() = Unit

    override fun onLog(logStr: String?) = Unit

    override fun onAudioFocusChanged(focusChanged: Boolean) = Unit

    override fun onResolutionChanged(resolutionChanged: Int) = Unit

    override fun onTag(tag: String?) = Unit

    override fun onSurfaceChanged(surfaceChanged: Boolean?) = Unit

    /**
     * Returns 0 for every subclass that does not override it.
     */
    override fun getPriority(): Int {
        return 0
    }
}
