/*
 * Plays a BuzzVideo through the inherited media view and keeps flags that track each play session.
 * Calling play() reports any earlier session as ended and clears the flags. It then resolves a URL
 * for the requested resolution in resolvePlayUrl() and passes it to the player as either a
 * cache-keyed or a direct URL. After that it applies the video size and the saved start position.
 * initRecorder() should run before play(), so that URL resolution can write the definition and URL
 * into the recorder. Observers added as cached are tracked in pendingCallbacks and detached by
 * stop(), which both reset() and release() call.
 */
package com.ss.android.buzz.feed.mp4GifView

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.bytedance.i18n.business.framework.legacy.service.config.AppGlobals
import com.bytedance.i18n.business.video.facade.service.settings.VideoSettingsService
import com.bytedance.i18n.service.ServiceLocator
import com.ss.android.buzz.BuzzVideo
import com.ss.android.buzz.immersive.Layer.LayerVideoRecorder
import com.ss.android.buzz.immersive.base.PlayParamsNotFoundException
import com.ss.android.buzz.util.extensions.buildPlayInfo
import com.ss.android.buzz.util.extensions.findPlayItem
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.ttvideoframework.ctr.TTMediaView
import com.ss.ttvideoframework.event.PlayEvents
import org.greenrobot.eventbus.EventBus

open class TTMediaViewUsingBuzzVideo @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TTMediaView(context, attrs, defStyleAttr) {

    /**
     * Set by play() and cleared by reset(); release() reports a stopped state only while this is
     * true.
     */
    private var isPlayRequested = false

    var hasBeenPlay = false

    /**
     * If this is true when play() is next called, the previous session is reported as ended before
     * the flags are cleared.
     */
    internal var haveBeenReadyToPlayed = false

    var haveBeenRePlayed = false

    /**
     * Read once by play() as the start time and then zeroed, so a saved position applies to one
     * play only.
     */
    var lastPosition = 0

    /**
     * Cached observers, grouped by the event type they were registered for, so that stop() can
     * remove each one.
     */
    private val pendingCallbacks = mutableMapOf<Int, MutableList<Observer<Any>>>()

    /**
     * Unlike release(), this sends no play-state update and leaves the EventBus registration in
     * place.
     */
    fun reset() {
        lastPosition = 0
        hasBeenPlay = false
        haveBeenRePlayed = false
        haveBeenRePlayed = false
        isPlayRequested = false
        stop()
    }

    fun release() {
        lastPosition = 0
        if (isPlayRequested) {
            updatePlayState(false, hasBeenPlay)
        }
        stop()
        EventBus.getDefault().unregister(this)
    }

    override fun stop() {
        super.stop()
        // Every cached observer is removed from its event type before the map is cleared, so the
        // next play starts with none left over.
        pendingCallbacks.forEach { (what, value) ->
            value.forEach {
                removeObserver(what, it)
            }
        }
        pendingCallbacks.clear()
    }

    private fun setVideoSizeJob(video: BuzzVideo) {
        val vWidth = video.width
        val vHeight = video.height
        setVideoSize(vWidth, vHeight)
    }

    override fun setVideoSize(vWidth: Int, vHeight: Int) {
        resetRenderView()
        super.setVideoSize(vWidth, vHeight)
    }

    /**
     * 设置播放url，支持缓存时使用缓存key
     */
    private fun setupPlayUrl(video: BuzzVideo, resolution: Int): Boolean {
        // A null result, meaning a blank URL, returns false with no event. A thrown exception,
        // such as a missing play item, reports an error event and also returns false.
        val playUrl = try {
            resolvePlayUrl(video, this, resolution) ?: return false
        } catch (e: Exception) {
            notifyEvent(PlayEvents.errorEventType(), Error("play_url_error"))
            return false
        }

        // For example, video id "v1" at resolution 720 gives the cache key "v1_720".
        val key = video.videoId + "_" + resolution
        val cacheEnable = ServiceLocator.getService(VideoSettingsService::class.java).isUrlCacheEnabled()
        if (cacheEnable && key.isNotBlank()) {
            setCacheURL(playUrl, key)
        } else {
            setDirectURL(playUrl)
        }
        return true
    }

    /**
     * Returns false when no usable URL exists; by then the flags are already cleared and
     * updatePlayState(true, true) has already been sent.
     */
    fun play(data: BuzzVideo, resolution: Int): Boolean {
        isPlayRequested = true
        if (haveBeenReadyToPlayed) {
            updatePlayState(false, hasBeenPlay)
        }
        hasBeenPlay = false
        haveBeenReadyToPlayed = false
        haveBeenRePlayed = false
        updatePlayState(true, true)
        resetPlayer()
        tag = "gif"
        resetRenderView()
        resetPlayer()
        setTag("gif")
        if (!setupPlayUrl(data, resolution)) return false
        setVideoSizeJob(data)
        setIntOption(4, 2)
        // Starts from lastPosition and then zeroes it.
        setStartTime(lastPosition)
        lastPosition = 0
        return true
    }

    /**
     * 初始化recorder
     */
    fun initRecorder(
        data: BuzzVideo,
        context: Context,
        paramHelper: EventParamHelper?
    ) {
        // The recorder set here receives the definition and play URL later, in resolvePlayUrl();
        // without it those calls are skipped.
        val recorder = LayerVideoRecorder(
            context,
            data.groupId,
            data.itemId,
            "gif_mp4",
            "landscape"
        )
        recorder.setEventParamHelper(paramHelper)
        recorder.setPlayScene(2)
        setRecorder(recorder)
    }

    private fun resolvePlayUrl(video: BuzzVideo, view: TTMediaView, resolution: Int): String? {
        // Throws if there is no play item, no videoInfo or no built URL; returns null when the
        // built URL is blank.
        video.findPlayItem(resolution.toString())?.videoInfo?.let { videoInfo ->
            val definition = videoInfo.definition
            view.recorder?.setDefinition(definition)

            video.buildPlayInfo(videoInfo, 0, false, AppGlobals.isDebug, resolution.toString()).url?.also { player ->
                view.rotateToFullScreenEnable = video.isRotatable

                view.recorder?.setPlayUrl(player)
                return player.takeIf { it.isNotBlank() }
            }
        }
        throw PlayParamsNotFoundException("playItem is null")
    }

    fun addObserver(
        isCached: Boolean,
        before: Int,
        owner: LifecycleOwner?,
        callback: Observer<Any>?
    ) {
        // A null callback is ignored. A callback already tracked for the same event type is not
        // registered again, but this check only covers cached callbacks.
        callback ?: return
        if (pendingCallbacks[before]?.contains(callback) == true) {
            return
        }
        // 支持cache的callback在stop时unregister
        if (isCached) {
            pendingCallbacks[before]?.add(callback) ?: pendingCallbacks.put(
                before,
                mutableListOf(callback)
            )
        }
        observe(
            before,
            owner,
            callback
        )
    }

}
