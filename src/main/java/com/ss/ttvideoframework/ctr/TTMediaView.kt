// The player view of the maker's video framework, which is not part of this program: a plain view
// that plays through the standard video view (SimpleVideoView, its player and the engine stand-in
// in stubs/), and tells its page and its layers the play's events by VideoPlayerConstants id.
package com.ss.ttvideoframework.ctr

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Surface
import android.view.SurfaceHolder
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.standard.video.action.event.touch.SingleClickAction
import com.bytedance.i18n.sdk.standard.video.action.playback.progress.VideoProgressEvent
import com.bytedance.i18n.sdk.standard.video.action.player.buffer.BufferEndAction
import com.bytedance.i18n.sdk.standard.video.action.player.buffer.BufferStartAction
import com.bytedance.i18n.sdk.standard.video.action.player.buffer.BufferingUpdateAction
import com.bytedance.i18n.sdk.standard.video.action.player.render.FirstFrameAction
import com.bytedance.i18n.sdk.standard.video.action.player.size.VideoSizeAction
import com.bytedance.i18n.sdk.standard.video.action.player.state.PlayCompleteAction
import com.bytedance.i18n.sdk.standard.video.action.player.state.PlayErrorAction
import com.bytedance.i18n.sdk.standard.video.action.player.state.PlayStateAction
import com.bytedance.i18n.sdk.standard.video.action.player.state.PlayerPreparedEvent
import com.bytedance.i18n.sdk.standard.video.event.VideoEvent
import com.bytedance.i18n.sdk.standard.video.event.VideoEventRecorder
import com.bytedance.i18n.sdk.standard.video.view.SimpleVideoView
import com.bytedance.i18n.sdk.standard.video.view.listener.MediaViewClickListener
import com.ss.android.buzz.base.MediaViewContextLife
import com.ss.ttm.player.PlaybackParams
import com.ss.ttvideoengine.Resolution
import com.ss.ttvideoengine.i.a_2
import com.ss.ttvideoengine.model.VideoModel
import com.ss.ttvideoengine.net.TTVNetClient
import com.ss.ttvideoframework.api.MediaEngineStateListener
import com.ss.ttvideoframework.api.PlayRecorder
import com.ss.ttvideoframework.constants.VideoPlayerConstants
import com.ss.ttvideoframework.constants.VideoPlayerConstants.PlayerStateInquirer
import com.ss.ttvideoframework.event.VideoEventType
import com.ss.ttvideoframework.events.PlayerLiveData
import com.ss.ttvideoframework.events.VideoPlayer
import com.ss.ttvideoframework.events.host.PlayerHostView
import java.io.FileDescriptor
import com.ss.ttvideoframework.api.MediaViewClickListener as FrameworkClickListener

class TTMediaView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr), VideoPlayer, PlayerLiveData {
    private val dispatcher = ActionDispatcher("TTMediaView", context)
    private val videoView = SimpleVideoView(context)
    private val mainHandler = Handler(Looper.getMainLooper())
    private val callbacks = HashMap<Int, MutableList<(Any?) -> Unit>>()
    private val observers = HashMap<Pair<Int, Observer<Any>>, (Any?) -> Unit>()
    private var eventListener: VideoPlayer.VideoPlayerListener? = null
    private var contextLife: MediaViewContextLife? = null
    private var eventRecorder: VideoEventRecorder? = null
    private var muted = false
    private var loopingOn = false
    private var played = false
    private var onPrepared: (() -> Unit)? = null
    private var backupUrl: String? = null
    private var resolution = Resolution.Standard
    private var videoWidth = 0
    private var videoHeight = 0
    private val layers = ArrayList<PlayerHostView>()
    private var firstTimeEngineError = false

    /** The page that the view plays for (bindLifecycle). */
    var lifecycleOwner: LifecycleOwner? = null
        private set

    /** Where the layers put their views: the video view's own layout, over the video. */
    val mediaViewRootLayout: ViewGroup
        get() = videoView.getMediaViewRootLayout()

    private val player get() = videoView.getPlayer()

    /** Records the plays of the view that plays here (BuzzBaseVideoMediaView). */
    var recorder: PlayRecorder? = null

    /** The context that the view plays for (bindContext): its page, where it has one. */
    var innerContext: Context = context
        private set

    /** The page or view that plays here, told when the page goes away (bindLifecycle). */
    var mediaViewContextLife: MediaViewContextLife?
        get() = contextLife
        @JvmName("bindMediaViewContextLife") set(life) {
            contextLife = life
        }

    // The property forms of the player's members, beside the functions of VideoPlayer.
    var mute: Boolean
        @JvmName("mute") get() = getMute()
        @JvmName("mute") set(mute) = setMute(mute)

    var looping: Boolean
        @JvmName("looping") get() = getLooping()
        @JvmName("looping") set(looping) = setLooping(looping)

    var directURL: String?
        @JvmName("directURL") get() = getDirectURL()
        @JvmName("directURL") set(url) = setDirectURL(url ?: "")

    /** In milliseconds. */
    val duration: Long
        @JvmName("durationMs") get() = getDuration().toLong()

    val currentPlaybackTime: Int
        @JvmName("currentPlaybackTime") get() = getCurrentPlaybackTime()

    val maxVolume: Float
        @JvmName("maxVolume") get() = getMaxVolume()

    val volume: Float
        @JvmName("volume") get() = getVolume()

    init {
        addView(videoView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        dispatcher.registerActionCallback(FirstFrameAction::class.java) {
            sendEvent(VideoPlayerConstants.playStart())
            sendEvent(PlayerStateInquirer.ON_VIDEO_PLAY)
        }
        dispatcher.registerActionCallback(PlayStateAction::class.java) {
            when (it.getValue()) {
                1 -> sendEvent(VideoPlayerConstants.videoResumed())
                2 -> sendEvent(VideoPlayerConstants.videoPaused())
            }
        }
        dispatcher.registerActionCallback(BufferStartAction::class.java) { sendEvent(PlayerStateInquirer.ON_VIDEO_STALLED) }
        dispatcher.registerActionCallback(BufferEndAction::class.java) { sendEvent(PlayerStateInquirer.ON_VIDEO_PLAYABLE) }
        dispatcher.registerActionCallback(VideoProgressEvent::class.java) {
            sendEvent(VideoPlayerConstants.progressUpdate(), Pair(it.position, it.duration))
            sendEvent(PlayerStateInquirer.PLAYER_UPDATED, Pair(it.position, it.duration))
        }
        dispatcher.registerActionCallback(PlayErrorAction::class.java) {
            // A failed play goes on with the second URL (setDirectURLs), where there is one.
            val secondUrl = backupUrl
            backupUrl = null
            if (secondUrl != null) {
                setDirectURL(secondUrl)
                player?.play()
            } else {
                sendEvent(VideoPlayerConstants.playError(), it.getValue().description)
            }
        }
        dispatcher.registerActionCallback(PlayerPreparedEvent::class.java) { onPrepared?.invoke() }
        dispatcher.registerActionCallback(BufferingUpdateAction::class.java) { sendEvent(VideoEventType.bufferingUpdateEvent(), it.progress) }
        dispatcher.registerActionCallback(VideoSizeAction::class.java) {
            sendEvent(VideoEventType.videoSizeChangedEvent(), Pair(it.getWidth(), it.getHeight()))
        }
        dispatcher.registerActionCallback(PlayCompleteAction::class.java) { sendEvent(VideoPlayerConstants.playComplete()) }
        dispatcher.registerActionCallback(SingleClickAction::class.java) { sendEvent(VideoPlayerConstants.singleTap()) }
    }

    /** Tells the event's observers, on the main thread, in the order they came. */
    private fun sendEvent(event: Int, value: Any? = 1) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post { sendEvent(event, value) }
            return
        }
        eventListener?.onVideoEvent(VideoEvent(event, value))
        callbacks[event]?.toList()?.forEach { it(value) }
    }

    /** Tells the event's observers, as the player would. */
    fun dispatchEvent(event: Int, value: Any?) = sendEvent(event, value)

    override fun observeEvent(event: Int, callback: (Any?) -> Unit) {
        callbacks.getOrPut(event) { ArrayList() }.add(callback)
    }

    override fun registerObserver(eventType: Int, owner: LifecycleOwner?, callbackMethod: (Any) -> Unit) =
        observeEvent(eventType) { value -> value?.let(callbackMethod) }

    override fun registerObserver(eventType: Int, owner: LifecycleOwner?, observer: Observer<Any>) {
        val callback: (Any?) -> Unit = { value -> value?.let { observer.onChanged(it) } }
        observers[Pair(eventType, observer)] = callback
        observeEvent(eventType, callback)
    }

    override fun unregisterObserver(eventType: Int, observer: Observer<Any>) {
        observers.remove(Pair(eventType, observer))?.let { callbacks[eventType]?.remove(it) }
    }

    override fun setOnEventListener(listener: VideoPlayer.VideoPlayerListener) {
        eventListener = listener
    }

    /** Makes the view's player; the touches on the view reach the page as single taps. */
    fun initPlayer(context: Context) {
        videoView.initView(MediaViewClickListener.ClickType.ONLY_ONE_CLICK, dispatcher, true)
        videoView.createPlayer()
        applySettings()
    }

    /** Makes the view ready to play, its touches read as clicks of the given type; prepare makes the player. */
    fun setClickType(type: FrameworkClickListener.ClickType) {
        videoView.initView(MediaViewClickListener.ClickType.valueOf(type.name), dispatcher, true)
    }

    fun bindContext(context: Context) {
        innerContext = context
    }

    fun bindLifecycleOwner(owner: LifecycleOwner) = bindLifecycle(owner)

    fun initMediaView(context: Context) = initPlayer(context)

    fun initialize(context: Context) = initPlayer(context)

    /** Gives the player the view's mute, looping and resolution settings. */
    fun configure() = applySettings()

    /** Calls listener at each event of that id. */
    fun addPlayerListener(event: Int, listener: () -> Unit) = observeEvent(event) { listener() }

    /** The view plays by video id: the first engine error asks for the video's url again. */
    fun onVideoId() {
        firstTimeEngineError = true
    }

    fun isFirstTimeEngineError(): Boolean = firstTimeEngineError

    fun setFirstTimeEngineError(firstTime: Boolean) {
        firstTimeEngineError = firstTime
    }

    private fun applySettings() {
        player?.setMuted(muted)
        player?.setLooping(loopingOn)
        player?.setResolution(resolution)
    }

    /** When the page pauses and resumes, the layers are told; when it goes away, the page and the layers are told and the player released. */
    fun bindLifecycle(owner: LifecycleOwner) {
        lifecycleOwner = owner
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onPause(owner: LifecycleOwner) = layers.forEach { it.onPause(context) }

            override fun onResume(owner: LifecycleOwner) = layers.forEach { it.onResume(context) }

            override fun onDestroy(owner: LifecycleOwner) {
                contextLife?.onContextDestroy()
                layers.forEach { it.onDestroy(context) }
                release()
            }
        })
    }

    fun setMediaViewContextLife(life: MediaViewContextLife) {
        contextLife = life
    }

    fun bindEventRecorder(eventRecorder: VideoEventRecorder? = this.eventRecorder) {
        this.eventRecorder = eventRecorder
        eventRecorder?.let { videoView.setVideoEventRecorder(it) }
    }

    fun addLayer(layer: PlayerHostView) {
        layer.playerHost = this
        layers.add(layer)
        layer.createView(context)?.let { mediaViewRootLayout.addView(it) }
    }

    fun setMediaViewHeight(height: Int) = videoView.setMediaViewHeight(height)

    /** Forgets the size of the last video, before the view shows another. */
    fun resetView() {
        videoWidth = 0
        videoHeight = 0
    }

    /** Runs once the player has prepared the video, for each play. */
    fun setOnPreparedCallback(callback: () -> Unit) {
        onPrepared = callback
    }

    /** Plays url; where it fails, the player goes on with secondUrl. */
    fun setDirectURLs(url: String, secondUrl: String) {
        setDirectURL(url)
        backupUrl = secondUrl
    }

    fun isReady(): Boolean = player?.isPrepared() == true

    /** Whether this view has started a play before. */
    fun hasPlayed(): Boolean = played

    /** Told of the rendition that each play picks. */
    var mediaEngineStateListener: MediaEngineStateListener? = null

    /** Whether the video plays in the long video mode, for videos of 15 s or more. */
    var isLongVideoMode = false
        private set

    fun enableLongVideoMode() {
        isLongVideoMode = true
    }

    fun setRotateToFullScreenEnable(enable: Boolean) = videoView.setRotateToFullScreenEnable(enable)

    /** Decodes in hardware or not; format, such as "video/hevc", picks the decoder. */
    fun setHardwareDecodeEnabled(enabled: Boolean, format: String? = null) {
        player?.setDecoder(enabled, if (format == "video/hevc") 1 else 0)
    }

    fun setCodecType(codecType: Int) {
        player?.setCodecType(codecType)
    }

    /** Fails the play with the error, as the player would. */
    fun notifyError(code: Int, error: Error) = sendEvent(VideoPlayerConstants.playError(), "$code: ${error.message}")

    fun setVideoSize(width: Int, height: Int) {
        videoWidth = width
        videoHeight = height
        videoView.setVideoSize(width, height)
    }

    /** Plays url through the engine's loader, which caches it under key. */
    fun setPlayUrl(url: String, key: String) {
        player?.setPlaySource(key, url)
    }

    /** Plays the source once the view has a surface. */
    fun play() {
        sendEvent(PlayerStateInquirer.ON_INIT_PLAY)
        played = true
        player?.play()
    }

    fun pause() {
        player?.pause()
    }

    /** Stops and drops the player; prepare makes a new one. */
    fun stop(hideResumeView: Boolean, isPlayed: Boolean) = videoView.stopPlayer(hideResumeView, false)

    fun release() = videoView.releasePlayer()

    override fun prepare() {
        if (player == null) {
            videoView.createPlayer()
            applySettings()
        }
    }

    override fun active(callbackMethod: ((Any) -> Unit)?) {
        prepare()
        callbackMethod?.invoke(this)
    }

    override fun setMute(mute: Boolean) {
        muted = mute
        player?.setMuted(mute)
    }

    override fun getMute(): Boolean = player?.isMuted() ?: muted

    override fun setLooping(looping: Boolean) {
        loopingOn = looping
        player?.setLooping(looping)
    }

    override fun getLooping(): Boolean = loopingOn

    override fun setResolution(resolution: Resolution) {
        this.resolution = resolution
        player?.setResolution(resolution)
    }

    override fun getCurrentResolution(): Resolution = resolution

    override fun getSupportedResolutionTypes(): Array<Resolution> = arrayOf(resolution)

    override fun setSurface(surface: Surface) {
        videoView.surface = surface
    }

    override fun setSurfaceHolder(holder: SurfaceHolder) = setSurface(holder.surface)

    override fun setSurfaceEnabled(mEnabled: Boolean) {
        videoView.visibility = if (mEnabled) VISIBLE else INVISIBLE
    }

    override fun setLocalURL(localURL: String) {
        player?.setLocalUrl(localURL)
    }

    override fun setDataSource(dataSource: String) {
        player?.setDataSource(dataSource)
    }

    override fun setDirectURL(directURL: String) {
        backupUrl = null
        player?.setDirectUrl(directURL)
    }

    override fun getDirectURL(): String? = player?.getDirectUrl()

    override fun setVideoModel(videoModel: VideoModel) {
        player?.setVideoModel(videoModel)
    }

    override fun getVideoModel(): VideoModel = player?.getVideoModel() ?: VideoModel()

    override fun setStartTime(startTime: Int) {
        player?.setStartTime(startTime)
    }

    override fun setOptionString(oid: Int, value: String) {
        player?.setStringOption(oid, value)
    }

    override fun setTag(tag: String) {
        player?.setTag(tag)
    }

    override fun setPlayingState(isVideoPlaying: Boolean, mPlayType: Int) = if (isVideoPlaying) play() else pause()

    override fun setVolume(leftVolume: Float, rightVolume: Float) = setMute(leftVolume == 0f && rightVolume == 0f)

    override fun getVolume(): Float = if (getMute()) 0f else 1f

    override fun getMaxVolume(): Float = 1f

    override fun pause2() = pause()

    override fun stop() = stop(false, false)

    override fun destroy() = release()

    override fun reset(clearSource: Boolean, clearSurface: Boolean) {
        stop()
        if (clearSurface) {
            videoView.surface = null
        }
    }

    override fun retry() {
        player?.play()
    }

    override fun seekTo(time: Int) {
        player?.seekTo(time)
    }

    override fun isPlaying(): Boolean = player?.isPlaying() == true

    override fun isSeeking(): Boolean = false

    override fun getDuration(): Int = player?.getDuration() ?: 0

    override fun getCurrentPlaybackTime(): Int = player?.getCurrentPosition() ?: 0

    override fun getCurrentPlaybackTimeAsync(): Int = player?.getCurrentPositionAsync() ?: 0

    override fun getWatchedDuration(): Int = getCurrentPlaybackTime()

    override fun getPlaybackState(): Int = player?.getPlaybackState() ?: 0

    override fun getBufferingType(): Int = player?.getBufferingType() ?: 0

    override fun getVideoWidth(): Int = videoWidth

    override fun getVideoHeight(): Int = videoHeight

    override fun logEvent(logType: String, logInfo: String) {
        eventRecorder?.onLog("$logType:$logInfo")
    }

    override fun logStatistic(logType: String, logInfo: String) = logEvent(logType, logInfo)

    override fun logEventWithDuration(logType: String, logInfo: String, extraInfo: String, duration: Long) =
        logEvent(logType, "$logInfo $extraInfo $duration")

    // The engine stand-in plays from a URL alone, so the options of the maker's engine below have
    // nothing to act on: no authorization, preload, file descriptor, keys, play params or network
    // client.
    override fun setAuthorization(authorization: String) {}

    override fun setPreload(preload: Boolean) {}

    override fun setPreloadItem(preloadItem: a_2) {}

    override fun setAutoPlay(autoPlay: Boolean) {}

    override fun setDataSourceFd(fd: FileDescriptor, offset: Long, length: Long) {}

    override fun setPlaybackParams(mPlaybackParams: PlaybackParams) {}

    override fun setGroupId(mGroupId: String) {}

    override fun setVideoImageLayout(videoImageLayout: Int) {}

    override fun setNetworkClient(networkClient: TTVNetClient) {}

    override fun setEncodedKey(encodedKey: String) {}

    override fun setDecryptionKey(decryptionKey: String) {}
}
