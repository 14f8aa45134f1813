/*
 * Plays one video item of type T in a lazily created TTMediaView that fills this FrameLayout.
 * Subclasses supply play URLs, sizes, mute rules and reporting. scheduleDataPlay posts a delayed
 * message to a main-looper handler, and the handler then calls doPlay. doPlay validates the data,
 * resets the player, resolves the URL, sizes the texture and starts playback when autoPlay allows.
 * releaseData and updateTextureSize stop the player and reset the shared flags (playing,
 * playStarted, haveBeenReadyToPlayed, haveBeenRePlayed). onContextDestroy drops the handler, so
 * any later scheduling or delayed toast does nothing.
 */
package com.ss.android.buzz.immersive.base

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import com.bytedance.common.utility.Logger
import com.bytedance.i18n.business.framework.legacy.service.config.AppGlobals
import com.bytedance.i18n.videoframework.util.PlayParamsNotFoundException
import com.bytedance.i18n.videoframework.util.PlayUrlEmptyException
import com.bytedance.i18n.videoframework.util.PlayUrlExpireException
import com.bytedance.i18n.videoframework.util.PlayUrlNotFoundException
import com.ss.android.buzz.base.BuzzAbsActivity
import com.ss.android.buzz.base.BuzzActivityMediaView
import com.ss.android.buzz.base.MediaViewContextLife
import com.ss.android.uilib.toast.Toaster
import com.ss.android.uilib.utils.DimensionUtils
import com.ss.android.utils.kit.DebugUtils
import com.ss.ttvideoframework.api.MediaLayer
import com.ss.ttvideoframework.api.MediaViewClickListener
import com.ss.ttvideoframework.api.PlayRecorder
import com.ss.ttvideoframework.ctr.TTMediaView
import com.ss.ttvideoframework.data.VideoLogEvent
import com.ss.ttvideoframework.data.VideoStatusInfo
import com.ss.ttvideoframework.event.VideoEventType
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject
import world.social.group.video.share.R

/**
 * Subclasses provide the abstract hooks below: data validation, building PlayInfo, the recorder,
 * dimensions, mute decisions and event reporting.
 */
abstract class BuzzBaseVideoMediaView<T : BaseVideoData>(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), BuzzActivityMediaView, MediaViewContextLife {

    /**
     * scheduleDataPlay sets this and releaseData clears it. The mute and looping setters only act
     * while it is true, and onContextDestroy only stops the player when it is true.
     */
    private var playing = false
    /**
     * Holds the looping value last applied while playing. loopingState returns it, and doPlay's
     * prepared callback reapplies it.
     */
    var innerRecordLoopState = false
    /**
     * Set once doPlay has handed a URL to the player. It is never cleared here, so resumePlayback
     * works from then on.
     */
    private var playStarted = false
    open var shouldBlockCheckMute: Boolean = false
    /**
     * Message code for a delayed doPlay; updateMessageWhat below routes to updateTextureSize.
     */
    private val playMessageWhat = 2
    var hasBeenPlay = false
    /**
     * Delay between scheduleDataPlay and doPlay.
     */
    open var PLAY_DELAY_MILLS: Long = 200
    /**
     * Set at the end of a successful doPlay. updateTextureSize only stops the player when it is
     * set.
     */
    var haveBeenReadyToPlayed = false
    /**
     * Set by rePlay so that doPlay skips recordFirstPlay. updateTextureSize and onContextDestroy
     * clear it.
     */
    var haveBeenRePlayed = false
    /**
     * Computed by updateTextureSize and reapplied in doPlay while the player is not ready.
     */
    var textureHeightSize = 0
    var data: T? = null
    private val simpleName = this.javaClass.simpleName
    var screenWidth = DimensionUtils.getScreenWidth(context)
    private val updateMessageWhat = 1
    /**
     * Stays -1 until doPlay gets past validation and URL resolution.
     */
    var nowPlayingItemID: Long = -1
    /**
     * cancelPlayByActivity clears it, and scheduleDataPlay and rePlay set it again. doPlay only
     * calls play when it is true.
     */
    private var autoPlay = true

    // Delayed play and texture updates are posted here as messages carrying the data
    var playAndStopHandler: Handler? = Handler(Looper.getMainLooper(), Handler.Callback { message ->
        when (message.what) {
            // message.obj is cast unchecked to T, so senders must attach the data item.
            playMessageWhat -> doPlay(message.obj as T)
            updateMessageWhat -> updateTextureSize(message.obj as T)
        }
        // Returning false also lets Handler.handleMessage run, which does nothing in the base
        // Handler.
        false
    })
    var innerContext = context
    private var hasData = false
    var bufferingUpdateCallback: ((Int) -> Unit)? = null
    var fragmentActivity: Activity? = null

    /**
     * Runs after hasData's initializer, so the view starts VISIBLE with hasData true.
     */
    init {
        if (!hasData) {
            hasData = true
            visibility = View.VISIBLE
        }
    }

    var initBeginTime = 0L
    var initEndTime = 0L
    var buzzCardType = "default"
    private var isLocalUrl = false
    /**
     * Invoked one second after the error toast in showPlayParamsError; the next callback does the
     * same in showPlayUrlNotFound.
     */
    var methodInvokeWhenWrong: (() -> Unit)? = null
    var methodInvokeWhenUrlNotFound: (() -> Unit)? = null
    /**
     * Created on first access by any member that touches mediaView, including getters such as mute
     * or duration. Creation registers this view with a BuzzAbsActivity, adds the player as a
     * centered full-size child, binds context and lifecycle, and attaches the event observers.
     */
    val mediaView: TTMediaView by lazy {
        // tempContext takes precedence over the constructor context; onContextDestroy resolves the
        // same context to unregister.
        val fragmentActivity = tempContext ?: innerContext
        (fragmentActivity as? BuzzAbsActivity)?.let {
            it.registerMediaView(this)
        }
        val view = createMediaView(innerContext)
        view.keepScreenOn = true
        view.id = buzzMediaContentContainerId
        val layParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        layParams.gravity = Gravity.CENTER
        addView(view, layParams)
        view.bindContext(fragmentActivity)
        view.mediaViewContextLife = this
        (view.innerContext as? LifecycleOwner)?.let {
            view.bindLifecycleOwner(it)
        }
        // Each JSON object in the array is reported as "video_playq". A bad entry throws, which
        // skips the remaining entries; the stack trace is printed only in debug builds.
        view.registerObserver(VideoEventType.playQualityEvent()) {
            if (it is JSONArray) {
                try {
                    if (it.length() > 0) {
                        val length = it.length()

                        for (i in 0 until length) {
                            val requestMonitorDataEvent = it.getJSONObject(i)
                            reportEventInContext(view.innerContext, "video_playq", requestMonitorDataEvent)
                        }
                    }
                } catch (e: Exception) {
                    if (Logger.debug()) {
                        e.printStackTrace()
                    }
                }
            }
        }

        // Only used when videoLoggerNewEnable is true. Each log object gets params_for_special set
        // to "videoplayer_monitor" and is reported under the event's own name, and a failure stops
        // the rest of the loop.
        view.registerObserver(VideoEventType.videoLogEvent()) {
            if (videoLoggerNewEnable) {
                val eventWrapper = it as? VideoLogEvent
                if (eventWrapper != null) {
                    val eventName = eventWrapper.eventName
                    if (eventName != null) {
                        val logJson = eventWrapper.logs
                        if (logJson != null) {
                            val length = logJson.length()
                            try {
                                for (i in 0 until length) {
                                    var jsonObject = logJson.getJSONObject(i)
                                    jsonObject.put("params_for_special", "videoplayer_monitor")
                                    reportEvent(eventName, jsonObject)
                                }
                            } catch (e: Exception) {
                                if (DebugUtils.isDebug()) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                }
            }
        }

        view.registerObserver(VideoEventType.videoStatusEvent()) {
            val videoInfo = it as? VideoStatusInfo
            if (videoInfo != null) {
                // The recorder is created in doPlay, so status events that arrive earlier are
                // dropped by the safe call.
                mediaView.recorder?.recordStatus(1, videoInfo.value > 0, videoInfo.value.toInt())
            }
        }

        view.registerObserver(VideoEventType.bufferingUpdateEvent()) {
            val updatePercent = it as? Int
            if (updatePercent != null) {
                // Forwarded to bufferingUpdateCallback, if one is set.
                notifyBufferingUpdate(updatePercent)
            }
        }

        view.registerObserver(VideoEventType.videoSizeChangedEvent()) {
            val size = it as? Pair<*, *>
            if (size != null) {
                // Both pair elements must be Numbers; other types throw ClassCastException here.
                onVideoSize((size.first as Number).toInt(), (size.second as Number).toInt())
            }
        }

        view
    }
    open val mediaViewTag: String
        get() = "default"

    abstract val videoLoggerNewEnable: Boolean

    abstract fun sendMuteEvent(eventName: String)

    abstract fun shouldMute(behavior: String): Boolean

    /**
     * Reports the scheduling flag `playing`, not the player's real state, which isMediaViewPlaying
     * returns.
     */
    override fun getIsMediaViewFocusing(): Boolean {
        return isPlaying()
    }

    abstract val targetMuteEvent: String
        get

    /**
     * Has an effect only while playing, because of the looping setter.
     */
    open fun setLoopingByActivityFunction(isLooping: Boolean) {
        looping = isLooping
    }

    abstract val tempContext: Context?
        get

    open val mediaViewClickType: MediaViewClickListener.ClickType
        get() = MediaViewClickListener.ClickType.MULTI_CLICK

    fun setLocalUrl(isLocal: Boolean) {
        isLocalUrl = isLocal
    }

    /**
     * Local files go through setLocalURL; everything else is set as directURL.
     */
    private fun setPlayUrlToMediaView(url: String) {
        if (isLocalUrl) {
            mediaView.setLocalURL(url)
        } else {
            mediaView.directURL = url
        }
    }

    /**
     * For example, "h265_hvc1" gives 1, while any other name such as "h264" gives 0.
     */
    fun getCodecType(codecName: String): Int {
        return when (codecName) {
            "h265_hvc1" -> 1
            else -> 0
        }
    }

    /**
     * Override point; the base version applies mediaViewClickType before the view is added.
     */
    open fun createMediaView(context: Context): TTMediaView {
        val videoView = TTMediaView(context)
        videoView.setClickType(mediaViewClickType)
        return videoView
    }

    abstract val buzzMediaContentContainerId: Int
    abstract fun onPlayDataReady(data: T)
    abstract fun isDataValid(data: T): Boolean
    abstract fun shouldUseSecondUrl(): Boolean
    @Throws(PlayParamsNotFoundException::class, PlayUrlNotFoundException::class)
    abstract fun buildPlayInfo(data: T): PlayInfo
    abstract fun createRecorder(): PlayRecorder?
    abstract fun getDataWidth(data: T): Int?
    abstract fun getDataHeight(data: T): Int?
    abstract fun setMediaViewStartTime(data: T)
    abstract fun setMediaVisible(visible: Boolean)
    abstract fun sendPlayStartEvent(eventName: String)
    abstract fun reportEvent(eventName: String, requestMonitorDataEvent: JSONObject)
    abstract fun reportEventInContext(context: Context, eventName: String, requestMonitorDataEvent: JSONObject)

    open val duration: Long
        get() = mediaView.duration

    /**
     * Turns failures into marker URLs that doPlay compares against. Expired and empty URLs return
     * their own markers. Missing params or a missing URL schedules a toast and then falls through
     * to "play_url_error". Other exceptions propagate to doPlay.
     */
    private fun resolvePlayUrl(data: T): PlayInfo {
        try {
            return buildPlayInfo(data)
        } catch (e: PlayUrlExpireException) {
            return PlayInfo(
                "play_url_expire"
            )
        } catch (e: PlayUrlEmptyException) {
            return PlayInfo(
                "play_url_empty"
            )
        } catch (e: PlayParamsNotFoundException) {
            showPlayParamsError()
        } catch (e: PlayUrlNotFoundException) {
            showPlayUrlNotFound()
        }

        return PlayInfo("play_url_error")
    }

    open val loopingState: Boolean
        get() = innerRecordLoopState

    /**
     * Writes are ignored unless playing; reads always go to the player.
     */
    open var mute: Boolean
        get() = mediaView.mute
        set(isMute) {
            if (playing) {
                mediaView.setMute(isMute)
            }
        }

    /**
     * Writes apply only while playing, and they also record the value in innerRecordLoopState.
     */
    var looping: Boolean
        get() = mediaView.looping
        set(isLooping) {
            if (playing) {
                innerRecordLoopState = isLooping
                mediaView.setLooping(isLooping)
            }
        }

    val currentPlaybackTime: Int
        get() = mediaView.currentPlaybackTime

    val maxVolume: Float
        get() = mediaView.maxVolume

    val volume: Float
        get() = mediaView.volume

    /**
     * For example, 15000 of 60000 ms gives 25. With a zero duration, 0/0 is NaN and converts to 0.
     */
    val playPercent: Int
        get() = (currentPlaybackTime.toFloat() / duration * 100).toInt()

    /**
     * Removing every message also cancels pending plays and any delayed error toasts.
     */
    override fun cancelPlayByActivity() {
        this.autoPlay = false
        playAndStopHandler?.removeCallbacksAndMessages(null)
    }

    override fun isMediaViewPlaying(): Boolean {
        return mediaView.isPlaying()
    }

    override fun pauseByActivity() {
        pauseMediaView()
    }

    override fun resumeByActivity() {
        resumePlayback()
    }

    fun isPlaying(): Boolean {
        return playing
    }

    fun clearReadyToPlayed() {
        haveBeenReadyToPlayed = false
    }

    fun pauseMediaView() {
        mediaView.pause()
    }

    /**
     * Does nothing until doPlay has set a URL at least once.
     */
    fun resumePlayback() {
        if (playStarted) {
            mediaView.play()
        }
    }

    fun isMediaViewReady(): Boolean {
        return mediaView.isReady()
    }

    /**
     * Captures the player's current looping value, forces autoPlay and runs doPlay synchronously
     * on the last data. It does nothing if no data was ever passed to doPlay.
     */
    fun rePlay() {
        setMediaVisible(true)
        this.innerRecordLoopState = this.looping
        autoPlay = true
        haveBeenRePlayed = true
        data?.let {
            doPlay(it)
        }
    }

    open fun showPlayParamsError() {
        // After onContextDestroy the handler is null, so no toast or callback follows.
        playAndStopHandler?.postDelayed({
            Toaster.show(
                resources.getString(R.string.km),
                1
            )
            methodInvokeWhenWrong?.invoke()
        }, 1000)
    }

    open fun showPlayUrlNotFound() {
        playAndStopHandler?.postDelayed({
            Toaster.show(
                resources.getString(R.string.km),
                1
            )
            methodInvokeWhenUrlNotFound?.invoke()
        }, 1000)
    }

    /**
     * The handler is nulled after clearing it, so later calls to scheduleDataPlay become no-ops.
     */
    override fun onContextDestroy() {
        keepScreenOn = false
        haveBeenReadyToPlayed = false
        haveBeenRePlayed = false
        if (playing) {
            mediaView.stop(false, hasBeenPlay)
        }
        playAndStopHandler?.removeCallbacksAndMessages(null)
        playAndStopHandler = null

        EventBus.getDefault().unregister(this)
        ((tempContext ?: innerContext) as? BuzzAbsActivity)?.unregisterMediaView(this)
    }

    /**
     * Sets playing before the delay so the mute and looping setters in the prepared callback take
     * effect. Removing the earlier play message means that of two calls within PLAY_DELAY_MILLS,
     * only the second data plays.
     */
    fun scheduleDataPlay(data: T) {
        playing = true
        autoPlay = true

        playAndStopHandler?.removeMessages(playMessageWhat)

        val handler = playAndStopHandler
        handler?.sendMessageDelayed(

            handler.obtainMessage(playMessageWhat, data),

            PLAY_DELAY_MILLS
        )
    }

    /**
     * Cancels every pending message before resetting the texture synchronously.
     */
    open fun releaseData(data: T) {
        hasData = true
        playing = false
        playAndStopHandler?.removeCallbacksAndMessages(null)
        updateTextureSize(data)
    }

    open fun setVideoSizeJob(data: T) {
        // When a dimension is unknown, the view's current width is used for both width and height.
        mediaView.setVideoSize(getDataWidth(data) ?: width, getDataHeight(data) ?: width)
    }

    open fun notifyBufferingUpdate(percent: Int) {
        bufferingUpdateCallback?.invoke(percent)
    }

    /**
     * Stops the player only if a previous doPlay finished, then clears all play flags. A 1920x1080
     * item on a 1080-wide screen gives a height of 1080*1080/1920 = 607; a portrait item gives
     * 1080.
     */
    open fun updateTextureSize(data: T) {
        keepScreenOn = true

        if (haveBeenReadyToPlayed) {
            setMediaVisible(false)
            mediaView.stop(false, hasBeenPlay)
        }
        hasBeenPlay = false
        haveBeenReadyToPlayed = false
        haveBeenRePlayed = false
        val width = getDataWidth(data) ?: screenWidth
        val height = getDataHeight(data) ?: screenWidth
        textureHeightSize = computeHeight(width, height, screenWidth)

        mediaView.resetView()
        mediaView.setMediaViewHeight(textureHeightSize)
    }

    fun doPlay(data: T) {
        keepScreenOn = true
        hasBeenPlay = false
        // The data is stored before validation, so rePlay can retry it later.
        this.data = data

        if (!isDataValid(data)) {
            return
        }

        // Stops, prepares and attaches a fresh recorder before any URL is set. setFirstPlay is
        // true only if the player has never played.
        mediaView.stop(true, true)
        mediaView.prepare()
        mediaView.recorder = this.createRecorder()
        mediaView.recorder?.setFirstPlay(!mediaView.hasPlayed())

        // Runs when the player is prepared; mute and looping apply only if playing is still true
        // then.
        mediaView.setOnPreparedCallback {

            mute = shouldMute(targetMuteEvent)
            looping = loopingState
        }

        val mediaViewTag = mediaViewTag
        mediaView.setTag(mediaViewTag)

        val playInfo = resolvePlayUrl(data)
        val playUrl = playInfo.playUrl
        // "play_url_error" is dispatched as a player error, while an expired or empty URL goes to
        // onUrlInvalid. In all these cases playback and the flags below are skipped.
        if ("play_url_error" == playUrl) {
            mediaView.dispatchEvent(VideoEventType.playErrorEvent(), Error("play_url_error"))
            return
        } else if ("play_url_expire" == playUrl ||
            "play_url_empty" == playUrl) {
            onUrlInvalid()
            return
        }
        val secondUrl = playInfo.secondUrl

        // Both URLs are passed only if the subclass allows it and a non-blank second URL exists;
        // otherwise only the primary URL is set.
        if (shouldUseSecondUrl()) {
            if (secondUrl.isNullOrBlank()) {
                setPlayUrlToMediaView(playUrl)
            } else {
                mediaView.setDirectURLs(playUrl, secondUrl)
            }
        } else {
            setPlayUrlToMediaView(playUrl)
        }
        playStarted = true
        val needReportStart = AppGlobals.needReportStart
        setVideoSizeJob(data)

        // The stored texture height is reapplied only while the player is not yet ready.
        if (!isMediaViewReady()) {
            mediaView.setMediaViewHeight(textureHeightSize)
        }

        setMediaViewStartTime(data)

        nowPlayingItemID = data.itemId

        // Without autoPlay, the player is prepared but play and the start events are skipped.
        if (autoPlay) {
            sendPlayStartEvent(targetMuteEvent)
            sendMuteEvent(targetMuteEvent)

            mediaView.play()
            // A replay is not recorded as a first play.
            if (!haveBeenRePlayed) {
                mediaView.recorder?.recordFirstPlay()
            }
        }
        // Marked even when autoPlay is false, so updateTextureSize will stop this prepared player.
        haveBeenReadyToPlayed = true
        this.onPlayDataReady(data)
    }

    /**
     * Hook for the size-changed event; it does nothing by default.
     */
    open fun onVideoSize(width: Int, height: Int) {

    }

    fun addLayer(layer: MediaLayer) {
        mediaView.addLayer(layer)
    }

    /**
     * Only landscape sizes are scaled. For example, 1280x720 with a default of 1080 gives
     * 720*1080/1280 = 607 after integer division; portrait or square sizes return the default.
     */
    open fun computeHeight(width: Int, height: Int, defaultHeight: Int): Int {
        var newHeight = defaultHeight

        if (width > height) {
            newHeight = height * defaultHeight / width
        }
        return newHeight
    }

    /**
     * Only portrait or square sizes with a nonzero height are scaled. For example, 720x1280 with a
     * default of 1080 gives 607; a square gives the default unchanged.
     */
    open fun computeWidth(width: Int, height: Int, defaultWidth: Int): Int {
        var newWidth = defaultWidth

        if (width <= height && height != 0) {
            newWidth = width * defaultWidth / height
        }
        return newWidth
    }

    /**
     * 注册媒体视图事件监听
     */
    fun registerObserver(eventCode: Int, context: LifecycleOwner? = null, callback: Function1<Any?, Unit>) {
        mediaView.registerObserver(eventCode, context, callback)
    }

    /**
     * Hook called by doPlay for expired or empty URLs; it does nothing by default.
     */
    open fun onUrlInvalid() {}
}
