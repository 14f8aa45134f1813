/*
 * Declares the control surface a video player implementation exposes: setters for source, surface,
 * audio, keys and options; playback commands; state and media getters; and logging. Members with
 * bodies are no-op or constant defaults, and isPrepared returns false. An implementation therefore
 * needs to override only the members it supports. Events leave in one of two ways. One is through
 * a VideoPlayerListener set by setOnEventListener. The other is through observers registered per
 * integer event type, optionally tied to a LifecycleOwner.
 */
package com.ss.ttvideoframework.events

import android.view.Surface
import android.view.SurfaceHolder
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.bytedance.i18n.sdk.standard.video.event.VideoEvent
import com.ss.ttm.player.PlaybackParams
import com.ss.ttvideoengine.Resolution
import com.ss.ttvideoengine.i.a_2
import com.ss.ttvideoengine.model.VideoModel
import com.ss.ttvideoengine.net.TTVNetClient
import com.ss.ttvideoengine.utils.Error
import java.io.FileDescriptor
import org.json.JSONArray
import org.json.JSONException

interface VideoPlayer {

    //self func
    fun releaseResources() {}

    fun setOnEventListener(listener: VideoPlayerListener)

    fun unregisterObserver(eventType: Int, observer: Observer<Any>) {}

    fun registerObserver(eventType: Int, owner: LifecycleOwner? = null, observer: Observer<Any>) {}

    /**
     * Both overloads share eventType and an optional owner. The Observer form defaults to doing
     * nothing, while this lambda form must be implemented. PlayerHost.registerObserver forwards to
     * this form.
     */
    fun registerObserver(eventType: Int, owner: LifecycleOwner? = null, callbackMethod: (Any) -> Unit)

    fun active(callbackMethod: ((Any) -> Unit)? = null)

    fun clearCache() {}

    fun setAuthorization(authorization: String)

    fun setPreload(preload: Boolean)

    fun setPreloadItem(preloadItem: a_2)

    fun setAutoPlay(autoPlay: Boolean)

    fun setResolution(resolution: Resolution)

    fun setMute(mute: Boolean)

    fun setDataSourceFd(fd: FileDescriptor, offset: Long, length: Long)

    fun setVolume(leftVolume: Float, rightVolume: Float)

    fun setSurfaceEnabled(mEnabled: Boolean)

    fun setSurfaceHolder(holder: SurfaceHolder)

    fun setSurface(surface: Surface)

    fun setLooping(looping: Boolean)

    fun setLocalURL(localURL: String)

    fun setDataSource(dataSource: String)

    fun setDirectURL(directURL: String)

    fun setVideoID(videoID: String) {}

    fun setVideoModel(videoModel: VideoModel)

    fun setPlaybackRate(playbackRate: Int) {}

    fun setPlaybackParams(mPlaybackParams: PlaybackParams)

    fun setGroupId(mGroupId: String)

    fun setStartTime(startTime: Int)

    fun setRenderMode(renderMode: Int) {}

    fun setVideoImageLayout(videoImageLayout: Int)

    fun setNetworkClient(networkClient: TTVNetClient)

    fun setEncodedKey(encodedKey: String)

    fun setDecryptionKey(decryptionKey: String)

    fun setAudioFocus(audioFocus: Boolean) {}

    fun setOptionString(oid: Int, value: String)

    //basic func
    fun pause2()

    fun stop()

    fun destroy()

    /**
     * Both flags default to false, so a bare reset() call asks for neither the source nor the
     * surface to be cleared.
     */
    fun reset(clearSource: Boolean = false, clearSurface: Boolean = false)

    fun suspend() {}

    fun resume() {}

    fun retry()

    fun seekTo(time: Int)

    fun isPlaying(): Boolean

    fun isSeeking(): Boolean

    fun setPlayingState(isVideoPlaying: Boolean, mPlayType: Int)

    fun prepare()

    /**
     * Defaults to false, so an implementation that does not override it always reports not
     * prepared, even after prepare().
     */
    fun isPrepared(): Boolean = false

    // other func
    fun getSupportedResolutionTypes(): Array<Resolution>

    fun getDuration(): Int

    //获取当前时间
    fun getCurrentPlaybackTime(): Int

    fun getCurrentPlaybackTimeAsync(): Int

    fun getWatchedDuration(): Int

    //获取播放状态
    fun getPlaybackState(): Int

    fun getBufferingType(): Int

    fun getCurrentResolution(): Resolution

    fun getLooping(): Boolean

    fun getMute(): Boolean

    fun getVideoWidth(): Int

    fun getVideoHeight(): Int

    fun getVolume(): Float

    fun getMaxVolume(): Float

    fun getDirectURL(): String?

    fun onError(error: Error) {}

    fun getVideoModel(): VideoModel

    fun logEvent(logType: String, logInfo: String)

    fun logStatistic(logType: String, logInfo: String)

    fun logRecord(code: String, message: String) {}

    @Throws(JSONException::class)
    fun logEventWithDuration(logType: String, logInfo: String, extraInfo: String, duration: Long)

    fun setTag(tag: String)

    /**
     * Callback pair through which an implementation reports single VideoEvent objects and track
     * events packed in a JSONArray.
     */
    interface VideoPlayerListener {
        fun onVideoEvent(event: VideoEvent)
        fun onTrackEvents(event: JSONArray)
    }
}
