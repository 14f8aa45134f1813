package com.bytedance.i18n.android.feed.video.callback

import android.graphics.drawable.Drawable
import com.bytedance.i18n.sdk.standard.video.event.VideoEventRecorder
import com.bytedance.i18n.sdk.standard.video.view.SimpleVideoView

/**
 * What a video section lets its VideoController reach: the section's player and video view, their
 * state, and the player events that the controller registers for.
 */
interface VideoPlayerCallbacks {
    val playerUrl: String
    val playerType: Int
    var firstTimeEngineError: Boolean
    val isAutoPlayAllowed: Boolean
    val videoView: SimpleVideoView
    val isFullScreen: Boolean
    val isControllerPaused: Boolean
    val videoEventRecorder: VideoEventRecorder?
    val currentPosition: Int
    val duration: Int

    fun resumePlayer()

    fun pausePlayer()

    fun resumePlayback()

    fun pausePlayback()

    fun isPlaying(): Boolean

    fun isMediaReady(): Boolean

    fun isBuffering(): Boolean

    fun isEnded(): Boolean

    fun isPrepared(): Boolean

    fun getPlaybackState(): Int

    fun isSurfaceReady(): Boolean

    fun setRotateToFullScreen(value: Boolean)

    fun setPlayerType(type: Int)

    fun setVideoBackground(drawable: Drawable?)

    fun seekTo(position: Int)

    fun setLooping(loop: Boolean)

    fun setFullScreenMode(fullScreen: Boolean)

    fun setPlayerVolume(volume: Int)

    fun setDataSourcePath(path: String)

    fun recordProgress(position: Int)

    fun recordState(state: Int)

    /** Calls callbackMethod on each player event of the given VideoPlayerConstants id. */
    fun registerCallback(i: Int, callbackMethod: (Any) -> Unit)
}
