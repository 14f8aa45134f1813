/*
 * Wraps a TTVideoEngine as a VideoPlayer: configuration calls go to the engine, and engine and
 * lifecycle events become actions on the supplied dispatcher. The constructor builds the engine,
 * binds callbacks, applies settings and load control, and registers handlers on both the outer
 * dispatcher and a private eventBus exposed through getEventBus. prepareAsync launches a coroutine
 * that runs startPlayback only once a valid surface is set; otherwise it queues the call until
 * setSurface flushes the queue. A PlayerHandler polls progress, and engine state events and seeks
 * start and stop that polling. stopPlayback releases the engine and cancels the pending prepare
 * job.
 */
package com.bytedance.i18n.sdk.standard.video.player

import android.view.Surface
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils.UrlBuilder as UrlUtils
import com.bytedance.i18n.sdk.standard.video.action.VideoEngineStateEvent
import com.bytedance.i18n.sdk.standard.video.action.VideoReadyEvent
import com.bytedance.i18n.sdk.standard.video.action.VideoStateChangeEvent
import com.bytedance.i18n.sdk.standard.video.action.playback.start.VideoStartEvent
import com.bytedance.i18n.sdk.standard.video.action.playback.status.VideoPausingEvent
import com.bytedance.i18n.sdk.standard.video.action.playback.status.VideoPlayingEvent
import com.bytedance.i18n.sdk.standard.video.action.playback.status.VideoStoppedEvent
import com.bytedance.i18n.sdk.standard.video.action.playback.pause.VideoPauseEvent
import com.bytedance.i18n.sdk.standard.video.action.playback.lifecycle.VideoHideEvent
import com.bytedance.i18n.sdk.standard.video.action.playback.lifecycle.VideoPausedEvent
import com.bytedance.i18n.sdk.standard.video.action.playback.lifecycle.VideoReleaseEvent
import com.bytedance.i18n.sdk.standard.video.action.playback.lifecycle.VideoShowEvent
import com.bytedance.i18n.sdk.standard.video.action.playback.mute.VideoMuteEvent
import com.bytedance.i18n.sdk.standard.video.config.VideoFeatureConfig
import com.bytedance.i18n.sdk.standard.video.event.VideoEventRecorder
import com.bytedance.i18n.sdk.standard.video.player.PlayerHandler.Companion.MSG_PROGRESS
import com.bytedance.i18n.sdk.standard.video.player.loadcontrol.LoadControlWrapper
import com.bytedance.i18n.sdk.standard.video.player.callback.EngineCallback
import com.bytedance.i18n.sdk.standard.video.player.callback.EngineInfoListener
import com.bytedance.i18n.sdk.standard.video.player.settings.EngineSettings
import com.ss.ttvideoengine.Resolution
import com.ss.ttvideoengine.SeekCompletionListener
import com.ss.ttvideoengine.TTVideoEngine
import com.ss.ttvideoengine.model.VideoModel
import com.ss.ttvideoengine.utils.TTVideoEngineLog
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class VideoPlayer2(private val playerType: Int, private val dispatcher: ActionDispatcher) : VideoPlayer {
    private val tag = "TTVideoPlayer"
    private var looping = false
    private var startTime = 0
    private var localUrl: String? = null
    private var directUrl: String? = null
    private var surface: Surface? = null
    private var videoModel: VideoModel? = null
    private var muted = false
    private var eventRecorder: VideoEventRecorder? = null
    private var released = false
    private var loading = false
    private var seeking = false
    /**
     * Starts true so the first startPlayback dispatches VideoStartEvent. startPlayback then clears
     * it, so later starts dispatch none.
     */
    private var started = true
    private val handler = PlayerHandler(this)
    /**
     * Holds playback deferred until a valid surface exists. Its monitor also guards writes to
     * surface, so checking the surface and enqueueing are atomic.
     */
    private val pendingActions = ArrayList<Runnable>()
    /**
     * Set on the first non-empty flush and never cleared, so the queue is run at most once per
     * instance. The list is copied, not emptied.
     */
    private var pendingActionsRun = false
    private var prepareJob: Job? = null
    private val engineListener = EngineCallback(this)
    private val eventBus = ActionDispatcher()
    private var loadControl: LoadControlWrapper? = null
    /**
     * These three flags are read once from VideoFeatureConfig at construction and stay fixed for
     * the instance.
     */
    private val useHardwareDecoder: Boolean = ClassRegistry.getService(VideoFeatureConfig::class.java, 703, 2).useHardwareDecoder()
    private val checkReleased: Boolean = ClassRegistry.getService(VideoFeatureConfig::class.java, 703, 2).checkReleased()
    private val reuseEngine: Boolean = ClassRegistry.getService(VideoFeatureConfig::class.java, 703, 2).reuseEngine()
    private var initialized = true
    /**
     * Set to null by releaseEngine when reuseEngine is on. Every use goes through ?., so later
     * calls do nothing and getters return 0 or false.
     */
    private var engine: TTVideoEngine? = null

    init {
        AppContextHolder.instance().isDebug()
        val options = mutableMapOf<String, Any>()
        options["enable_looper"] = true
        engine = TTVideoEngine(AppContextHolder.instance().context(), playerType, options)
        // Callbacks are bound before settings and load control are applied to the engine.
        bindEngineCallbacks()
        engine?.let {
            EngineSettings.configureEngine(it)
            setupLoadControl(it)
        }
        if (AppContextHolder.instance().isDebug()) {
            enableLog()
        }
        registerEventHandlers()
        // muted starts false. An unmuted engine therefore changes nothing, while a muted engine
        // sets the field and dispatches VideoMuteEvent(true).
        setMuted(engine?.isMute ?: false)
    }

    /**
     * Reads the engine, not the looping field, so it is false without an engine.
     */
    override fun isLooping(): Boolean = engine?.getLooping(false) ?: false

    override fun isStarted(): Boolean = started

    /**
     * With the engine nulled after release, this reports false. The released flag, not this
     * method, then blocks prepareAsync, pausePlayback and stopPlayback.
     */
    override fun isReleased(): Boolean = engine?.isReleased ?: false

    override fun isMuted(): Boolean = muted

    override fun isPrepared(): Boolean = engine?.isPrepared ?: false

    /**
     * The engine is called and the event dispatched only when the value changes; repeating the
     * current value is silent.
     */
    override fun setMuted(isMute: Boolean) {
        if (isMute != muted) {
            engine?.setIsMute(isMute)
            dispatcher.dispatchAction(VideoMuteEvent(isMute))
        }
        muted = isMute
    }

    override fun setVideoModel(videoModel: VideoModel?) {
        this.videoModel = videoModel
        engine?.setVideoModel(videoModel)
    }

    override fun setLocalUrl(localUrl: String?) {
        this.localUrl = localUrl
        engine?.setLocalURL(localUrl)
    }

    /**
     * The player always pauses; the recorder and VideoPauseEvent are skipped when hiding. In the
     * background, progress is recorded as a percentage: position 3000 of duration 12000 gives 25.
     */
    override fun onPauseState(isHide: Boolean, isBackground: Boolean) {
        pausePlayback()
        if (!isHide) {
            eventRecorder?.recordMute(isMuted())
            dispatcher.dispatchAction(VideoPauseEvent(isBackground))
            if (isBackground) {
                val asyncPlayTimestamp = getCurrentPositionAsync()
                eventRecorder?.recordProgress((asyncPlayTimestamp.toFloat() / getDuration() * 100).toInt())
            } else {
                eventRecorder?.recordCancel()
            }
            eventRecorder?.recordStatus(1)
        }
    }

    override fun setDirectUrlWithLoader(directUrl: String, key: String?) {
        // The third argument is the URL's hashCode as a string, so the same URL always yields the
        // same value.
        engine?.setDirectUrlUseDataLoader(directUrl, key, directUrl.hashCode().toString())
    }

    override fun shouldPlay(): Boolean = engine?.isShouldPlay ?: false

    override fun setResolution(definition: Resolution) {
        engine?.configResolution(definition)
    }

    override fun setAsyncInit(asyncHw: Boolean, asyncHttp: Int) {
        engine?.setAsyncInit(asyncHw, asyncHttp)
    }

    override fun getDuration(): Int = engine?.duration ?: 0

    override fun getCurrentPosition(): Int = engine?.currentPlaybackTime ?: 0

    override fun getCurrentPositionAsync(): Int = engine?.currentPlaybackTimeAsync ?: 0

    override fun getBufferingType(): Int = engine?.bufferingType ?: 0

    override fun setupEngine() {
        engine?.let {
            EngineSettings.setupEngine(it)
        }
    }

    /**
     * Load control exists only when a config is returned. Without one, loadControl stays null and
     * setBufferingEnabled does nothing.
     */
    private fun setupLoadControl(engine: TTVideoEngine?) {
        val config = ClassRegistry.getService(VideoFeatureConfig::class.java, 703, 2).loadControlConfig()
        if (config != null) {
            AppContextHolder.instance().ensureInit()
            LoadControlWrapper(config).also {
                loadControl = it
                engine?.setLoadControl(it)
            }
        }
    }

    /**
     * The surface is set only when non-null. startPlayback later sets option 100 and auto range
     * read again, to different values from those set here.
     */
    override fun prepare(surfaceObj: Surface?) {
        engine?.setIntOption(100, 0)
        engine?.setAutoRangeRead(2, 512000)
        engine?.setIntOption(4, 1)
        engine?.setIntOption(586, if (useHardwareDecoder) 1 else 0)
        surfaceObj?.let { engine?.setSurface(it) }
        engine?.prepare()
    }

    private fun enableLog() {
        TTVideoEngineLog.turnOn(1, 1)
    }

    private fun removeProgressMessage() {
        handler.removeMessages(MSG_PROGRESS)
    }

    /**
     * Posts immediately; PlayerHandler then reschedules itself while its condition holds.
     */
    private fun sendProgressMessage() {
        handler.sendEmptyMessage(MSG_PROGRESS)
    }

    override fun setStartTime(startTime: Int) {
        this.startTime = startTime
        engine?.setStartTime(startTime)
    }

    override fun setDirectUrl(directUrl: String?) {
        this.directUrl = directUrl
        engine?.setDirectURL(directUrl)
        eventRecorder?.recordDirectUrl(directUrl)
    }

    /**
     * Returns only what setDirectUrl stored; setUrl and setDirectUrlWithLoader leave the field
     * unchanged.
     */
    override fun getDirectUrl(): String? = directUrl

    override fun setLooping(looping: Boolean) {
        this.looping = looping
        engine?.setLooping(looping)
    }

    /**
     * The surface is only stored here; the engine receives it in startPlayback. Storing a valid
     * surface also releases any playback deferred by runWhenSurfaceReady.
     */
    override fun setSurface(surface: Surface?) {
        // Locks the same monitor as runWhenSurfaceReady, so a concurrent check sees either the old
        // surface or the new one.
        synchronized(pendingActions) {
            this.surface = surface
        }
        if (surface != null && surface.isValid) {
            flushPendingActions()
        }
    }

    override fun getSurface(): Surface? = surface

    /**
     * Reads the model from the engine rather than the stored videoModel field.
     */
    override fun getVideoModel(): VideoModel? = engine?.videoModel

    /**
     * With no engine the state is 0, so both isPlaying and isPaused are false.
     */
    override fun isPlaying(): Boolean = getPlaybackState() == 1

    override fun isPaused(): Boolean = getPlaybackState() == 2

    override fun setEventRecorder(eventRecorder: VideoEventRecorder) {
        this.eventRecorder = eventRecorder
    }

    override fun setIntOption(type: Int, value: Int) {
        engine?.setIntOption(type, value)
    }

    override fun setStringOption(type: Int, value: String) {
        engine?.setStringOption(type, value)
    }

    override fun setEngineFlag(isEnable: Boolean) {
        engine?.let {
            EngineSettings.setFlag(it, isEnable)
        }
    }

    override fun setHardwareFlag(isEnable: Boolean) {
        engine?.let {
            EngineSettings.setHardware(it, isEnable)
        }
    }

    override fun setBufferingEnabled(isEnable: Boolean) {
        loadControl?.setBufferingEnabled(isEnable)
    }

    override fun setPlaybackSpeed(speedType: Int) {
        engine?.let {
            EngineSettings.setSpeed(it, speedType)
        }
    }

    override fun getPlaybackState(): Int = engine?.playbackState ?: 0

    private fun sendStartEvent() {
        if (started) {
            dispatcher.dispatchAction(VideoStartEvent())
        }
    }

    override fun setUrl(url: String) {
        // Unlike setDirectUrl and setLocalUrl, this stores no URL field and records nothing.
        if (UrlUtils.isDirectUrl(url)) {
            engine?.setDirectURL(url)
        } else {
            engine?.setLocalURL(url)
        }
    }

    private fun bindEngineCallbacks() {
        engine?.setVideoEngineCallback(engineListener)
        engine?.setVideoEngineInfoListener(EngineInfoListener(dispatcher))
    }

    /**
     * May run on the prepareAsync coroutine's thread, or later on whichever thread calls
     * setSurface. The start event is sent before started is cleared.
     */
    private fun startPlayback() {
        sendStartEvent()
        started = false
        setLoading(false)
        engine?.setIntOption(100, 1)
        engine?.setAutoRangeRead(0, 512000)
        // The engine receives the stored surface only here, not in setSurface.
        engine?.setSurface(getSurface())
        engine?.play()
    }

    /**
     * Synchronized on the player. The surface is detached and VideoReleaseEvent dispatched before
     * the engine is released. released is set whatever reuseEngine is, but is only checked when
     * reuseEngine is on.
     */
    @Synchronized
    private fun releaseEngine() {
        engine?.setSurface(null)
        dispatcher.dispatchAction(VideoReleaseEvent())
        released = true
        engine?.release()
        engine?.setVideoEngineInfoListener(null)
        if (reuseEngine) {
            engine = null
        }
        engineListener.reset()
    }

    private fun registerEventHandlers() {
        // On show, loading is set and polling stops unless the engine is looping.
        dispatcher.registerActionCallback(VideoShowEvent::class.java) {
            setLoading(true)
            seeking = false
            if (!isLooping()) {
                removeProgressMessage()
            }
        }
        eventBus.registerActionCallback(VideoReadyEvent::class.java) {
            if (it.value() != null) {
                seeking = true
            }
        }
        // Engine state 1 starts polling and dispatches VideoHideEvent, 2 dispatches
        // VideoPausedEvent, and 3 stops polling; any other state is ignored.
        eventBus.registerActionCallback(VideoEngineStateEvent::class.java) {
            when (it.state()) {
                1 -> {
                    sendProgressMessage()
                    dispatcher.dispatchAction(VideoHideEvent())
                }
                2 -> {
                    dispatcher.dispatchAction(VideoPausedEvent())
                }
                3 -> {
                    removeProgressMessage()
                }
            }
        }
        // Re-dispatches state changes 1, 2 and 3 on the outer dispatcher, carrying the state
        // value; other values are dropped.
        eventBus.registerActionCallback(VideoStateChangeEvent::class.java) {
            when (it.state()) {
                1 -> {
                    dispatcher.dispatchAction(VideoPlayingEvent(it.state()))
                }
                2 -> {
                    dispatcher.dispatchAction(VideoPausingEvent(it.state()))
                }
                3 -> {
                    dispatcher.dispatchAction(VideoStoppedEvent(it.state()))
                }
            }
        }
    }

    override fun prepareAsync() {
        // Either guard stops preparation: a released engine when checkReleased is on, or the
        // released flag when reuseEngine is on.
        if (checkReleased && engine?.isReleased == true) {
            return
        }
        if (reuseEngine && released) {
            return
        }
        // The job is kept so stopPlayback can cancel it.
        prepareJob = GlobalScope.launch(ThreadPools.context()) {
            eventRecorder?.recordStart()
            runWhenSurfaceReady {
                startPlayback()
            }
        }
    }

    override fun pausePlayback() {
        // The pause is recorded even when the guards below skip the engine call.
        eventRecorder?.recordPause()
        if (checkReleased) {
            val shouldSkip = engine?.isReleased == true
            if (shouldSkip) {
                return
            }
        }
        if (reuseEngine && released) {
            return
        }
        engine?.pause()
    }

    override fun stopPlayback() {
        // Any exception is swallowed, so a failure in releaseEngine skips the remaining cleanup
        // steps.
        try {
            if (checkReleased) {
                val shouldSkip = engine?.isReleased == true
                if (shouldSkip) {
                    return
                }
            }
            if (reuseEngine && released) {
                return
            }
            releaseEngine()
            removeProgressMessage()
            setLoading(false)
            prepareJob?.cancel()
            prepareJob = null
        } catch (ignored: Exception) {
        }
    }

    private fun addPendingAction(runnable: Runnable) {
        pendingActions.add(runnable)
    }

    /**
     * A null callback is ignored. The surface check and the enqueue happen under the lock, but the
     * callback itself runs after the lock is released.
     */
    private fun runWhenSurfaceReady(callback: Runnable?) {
        if (callback != null) {
            synchronized(pendingActions) {
                val surface = getSurface()
                if (surface == null || !surface.isValid) {
                    addPendingAction(callback)
                    return
                }
            }
            callback.run()
        }
    }

    /**
     * The actions are copied under the lock and run after it is released.
     */
    fun flushPendingActions() {
        val actions = synchronized(pendingActions) {
            if (pendingActionsRun || pendingActions.isEmpty()) {
                return
            }
            pendingActionsRun = true
            ArrayList(pendingActions)
        }
        for (action in actions) {
            action.run()
        }
    }

    fun isLoading(): Boolean = loading

    fun setLoading(value: Boolean) {
        loading = value
    }

    /**
     * Polling stops during the seek, and the completion listener restarts it whatever result it
     * receives.
     */
    override fun seekTo(position: Int) {
        removeProgressMessage()
        engine?.seekTo(position, SeekCompletionListener {
            sendProgressMessage()
        })
    }

    override fun setTag(tag: String) {
        engine?.setTag(tag)
    }

    /**
     * Carries VideoReadyEvent, VideoEngineStateEvent and VideoStateChangeEvent to the handlers
     * registered in init.
     */
    fun getEventBus(): ActionDispatcher = eventBus

    /**
     * PlayerHandler dispatches progress events through this outer dispatcher.
     */
    fun getDispatcher(): ActionDispatcher = dispatcher

}
