/*
 * Wraps one video engine player behind the PlayerApi and VideoPlayer interfaces. Callers can drive
 * it directly on their own thread or, when useHandler is set, through a queue of Messages that run
 * on a private HandlerThread. In handler mode each control call packs its arguments into a single
 * Message obj with an op code, and handleMsg unpacks it and calls the matching method on player in
 * posting order. activate must come first: it builds the thread and handler, then queues creation
 * of the player, which binds the engine to cacheManager and announces activation on eventRegistry.
 * Getters and a few setters skip the queue and read or call player directly, falling back to fixed
 * values while no player exists.
 */
package com.ss.ttvideoframework.ctr

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.util.Pair
import android.view.Surface
import android.view.SurfaceHolder
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.bytedance.common.utility.collection.WeakHandler
import com.bytedance.eventbus.EventRegistry
import com.bytedance.i18n.videoframework.listener.PlaybackCallbackDispatcher
import com.bytedance.i18n.videoframework.listener.VideoPlayerCallbacks
import com.bytedance.i18n.videoframework.factory.DefaultPlayerFactory
import com.bytedance.i18n.videoframework.factory.VideoEngineFactory
import com.bytedance.i18n.videoframework.player.EngineVideoPlayer
import com.ss.ttm.player.PlaybackParams
import com.ss.ttvideoengine.Resolution
import com.ss.ttvideoengine.model.VideoModel
import com.ss.ttvideoengine.net.TTVNetClient
import com.ss.ttvideoframework.constants.VideoPlayerConstants
import com.ss.ttvideoframework.events.ExtendedVideoPlayer
import com.ss.ttvideoframework.events.PlayerApi
import com.ss.ttvideoframework.events.VideoPlayer
import com.ss.ttvideoframework.utils.Logger2
import java.io.FileDescriptor
import org.json.JSONObject

/**
 * useHandler picks the dispatch mode for every queued call, and index is passed on at activation.
 * As the WeakHandler.IHandler, this object receives the Messages that opHandler delivers on
 * handlerThread.
 */
class MediaPlayerWrapper(private val context: Context, private val index: Int, private var useHandler: Boolean) : WeakHandler.IHandler,
    PlayerApi, VideoPlayer {

    /**
     * Null until createPlayer runs. Every forward uses a safe call, so calls made before
     * activation are ignored rather than buffered. In handler mode it is written on handlerThread
     * and read by getters on other threads.
     */
    private var player: ExtendedVideoPlayer? = null

    /**
     * When useHandler is set, player operations are posted to opHandler and run on handlerThread.
     */
    private var handlerThread: HandlerThread? = null
    /**
     * Stays null until activate runs in handler mode. postMessage drops messages while it is null,
     * so in that mode any setter called before activate is lost.
     */
    private var opHandler: Handler? = null

    /**
     * Set in createPlayer and never cleared here; getPlaybackState reports 0 until then.
     */
    private var ready = false
    /**
     * Written by createPlayer (true) and reset (false); nothing in this class reads it.
     */
    private var busy = false
    override var currentUrl: String? = null
        private set
    override var preloadItem: com.ss.ttvideoengine.i.a_2? = null
        private set
    override var localUrl: String? = null
        private set
    /**
     * Backs getDirectURL. Like the other values stored by setters, it is only read back by
     * getters, and nothing here replays it onto a newly created player.
     */
    private var directUrl: String? = null
    override var encodedKey: String? = null
        private set
    override var decryptionKey: String? = null
        private set
    override var playbackParams: PlaybackParams? = null
        private set
    override var startTime: Int = 0
        private set
    override var surfaceHolder: SurfaceHolder? = null
        private set
    private var videoModel: VideoModel? = null
    override var networkClient: TTVNetClient? = null
        private set
    override var eventListener: VideoPlayer.VideoPlayerListener? = null
        private set

    private val logTag = "MediaPlayerWrapper"
    private val isEnabled = true
    /**
     * Receives the engine of each EngineVideoPlayer that createPlayer builds, through bindEngine.
     */
    override val cacheManager: VideoPlayerCallbacks = PlaybackCallbackDispatcher()
    /**
     * Handed to each created player through the factory, so events from the player and from
     * sendEvent travel on the same per-code channels that the observe methods attach to.
     */
    private val eventRegistry = EventRegistry()
    private val playerFactory: VideoEngineFactory = DefaultPlayerFactory

    /**
     * Runs on handlerThread for each Message that postMessage sends. It switches on the op code
     * and checks obj's type before forwarding, so a payload of the wrong class is skipped
     * silently. Because of type erasure, Pair payloads can only be checked as Pair. A wrong
     * element type therefore shows up as a ClassCastException at use, which the catch below logs
     * and swallows.
     */
    override fun handleMsg(msg: Message) {
        try {
            val obj = msg.obj
            when (msg.what) {
                OP_CODE_ACTIVE_PLAYER -> {
                    // activate always posts index boxed as an Int, so the fallback of 3 applies
                    // only when obj is not an Int.
                    createPlayer(if (obj is Int) obj else 3)
                }
                OP_CODE_SET_SURFACE_HOLDER -> if (obj is SurfaceHolder) {
                    player?.setSurfaceHolder(obj)
                }
                OP_CODE_SET_DATA_SOURCE -> if (obj is String) {
                    player?.setDataSource(obj)
                }
                OP_CODE_SET_DATA_SOURCE_USE_CACHE -> Logger2.debug(
                    logTag,
                    "OP_CODE_SET_DATA_SOURCE_USE_CACHE:未实现此事件"
                )
                OP_CODE_SET_SURFACE -> if (obj is Surface) {
                    player?.setSurface(obj)
                }
                OP_CODE_PAUSE -> {
                    player?.pause2()
                    Logger2.debug("SPETEST", "$player:done play()")
                }
                OP_CODE_STOP -> {
                    player?.stop()
                    Logger2.debug("SPETEST", "$player:done pause()")
                }
                OP_CODE_DESTROY -> {
                    player?.destroy()
                }
                OP_CODE_RESET -> player?.reset()
                // The release op code forwards to retry on the player; the retry method below is
                // what posts it.
                OP_CODE_RELEASE -> {
                    player?.retry()
                    Logger2.debug("SPETEST", "$player:done release()")
                }
                OP_CODE_SEEK_TO -> if (obj is Int) {
                    player?.seekTo(obj)
                }
                // Example: setVolume(0.5f, 1f) posts Pair(0.5f, 1f), which is unpacked here as
                // left 0.5 and right 1.0.
                OP_CODE_SET_VOLUME -> if (obj is Pair<*, *>) {
                    val pair = obj as Pair<Float, Float>
                    player?.setVolume(pair.first, pair.second)
                }
                OP_CODE_SET_LOOPING -> if (obj is Boolean) {
                    player?.setLooping(obj)
                }
                OP_CODE_SET_GROUP_ID -> if (obj is String) {
                    player?.setGroupId(obj)
                }
                OP_CODE_SET_MUTE -> if (obj is Boolean) {
                    player?.setMute(obj)
                }
                OP_CODE_SET_VIDEO_MODEL -> if (obj is VideoModel) {
                    player?.setVideoModel(obj)
                }
                OP_CODE_SET_DIRECT_URL_USE_DATALOADER -> Logger2.debug(
                    logTag,
                    "OP_CODE_SET_DIRECT_URL_USE_DATALOADER:未实现此事件"
                )
                OP_CODE_SET_RESOLUTION -> {
                    Logger2.debug(
                        logTag,
                        "OP_CODE_SET_DIRECT_URL_USE_DATALOADER:未实现此事件"
                    )
                    if (obj is Resolution) {
                        player?.setResolution(obj)
                    }
                }
                OP_CODE_SET_PRELOAD_ITEM -> if (obj is com.ss.ttvideoengine.i.a_2) {
                    player?.setPreloadItem(obj)
                }
                OP_CODE_SET_LOCAL_URL -> if (obj is String) {
                    player?.setLocalURL(obj)
                }
                OP_CODE_SET_DIRECT_URL -> if (obj is String) {
                    player?.setDirectURL(obj)
                }
                // The Pair holds (resolution, auth) in the order setOptionString built it.
                OP_CODE_SET_OPTION -> if (obj is Pair<*, *>) {
                    val optionPair = obj as Pair<Int, String>
                    player?.setOptionString(optionPair.first, optionPair.second)
                }
                OP_CODE_SET_ENCODED_KEY -> if (obj is String) {
                    player?.setEncodedKey(obj)
                }
                OP_CODE_SET_DECRYPTION_KEY -> if (obj is String) {
                    player?.setDecryptionKey(obj)
                }
                OP_CODE_SET_PLAYBACK_PARAMS -> if (obj is PlaybackParams) {
                    player?.setPlaybackParams(obj)
                }
                OP_CODE_SET_START_TIME -> if (obj is Int) {
                    player?.setStartTime(obj)
                }
                OP_CODE_SET_NET_CLIENT -> if (obj is TTVNetClient) {
                    player?.setNetworkClient(obj)
                }
                OP_CODE_SET_ON_EVENT_LISTENER -> if (obj is VideoPlayer.VideoPlayerListener) {
                    player?.setOnEventListener(obj)
                }
                // Message obj carries one value, so setDataSourceFd nests its three arguments. For
                // example, setDataSourceFd(fd, 0, 4096) posts Pair(Pair(fd, 0), 4096); here
                // first.first is fd, first.second is offset 0 and second is length 4096.
                OP_CODE_SET_DATA_SOURCE_FD -> if (obj is Pair<*, *>) {
                    val fdPairPair = obj as Pair<Pair<FileDescriptor, Long>, Long>
                    val pair = fdPairPair.first
                    player?.setDataSourceFd(pair.first, pair.second, fdPairPair.second)
                }
                OP_CODE_LOG_STATISTIC -> if (obj is Pair<*, *>) {
                    val pair = obj as Pair<String, String?>
                    player?.logStatistic(pair.first, pair.second)
                }
                OP_CODE_LOG_EVENT -> if (obj is Pair<*, *>) {
                    val pair = obj as Pair<String, String?>
                    player?.logEvent(pair.first, pair.second)
                }
                // The payload comes from logEventWithDuration, which stored preloadSize as a
                // string; getLong parses it back, so "1048576" becomes 1048576L. A missing key
                // throws JSONException, which the outer catch absorbs.
                OP_CODE_LOG_EVENT_DURATION -> if (obj is JSONObject) {
                    player?.logEventWithDuration(
                        obj.getString("key"),
                        "",
                        obj.getString("url"),
                        obj.getLong("preloadSize")
                    )
                }
                OP_CODE_SET_TAG -> if (obj is String) {
                    player?.setTag(obj)
                }
                OP_CODE_SET_AUTO_PLAY -> if (obj is Boolean) {
                    player?.setAutoPlay(obj)
                }
                // setPlayingState and setPreload build these wrapper objects to carry their
                // arguments through the single obj slot. A null or other-typed obj makes the safe
                // cast yield null, and the call is skipped.
                OP_CODE_SET_PLAYING_STATE -> {
                    val playingState = obj as? PlayingState
                    playingState?.let {
                        player?.setPlayingState(playingState.playing, playingState.state)
                    }
                }
                OP_CODE_SET_PRELOAD -> {
                    val isPreload = obj as? DeepFollowConfigImpl
                    isPreload?.let {
                        player?.setPreload(isPreload.preload)
                    }
                }
            }
        } catch (e: Exception) {
            // Every failure in a queued operation ends here. The Looper keeps running and later
            // messages are still handled, but the failed call has no effect and its caller is
            // never told.
            Logger2.debug("SPETEST", "初次进来一定为空" + e.message)
        }

    }

    /**
     * In direct mode the player is created at once on the calling thread. In handler mode the
     * thread and handler are built only when handlerThread is null (first call, or after
     * releaseThread), and creation is queued. Because the looper handles messages in posting
     * order, setters posted after this call run against the new player. Calling again queues
     * another creation, and createPlayer calls retry on the existing player before replacing it.
     */
    public override fun activate(callback: ((Any) -> Unit)?) {
        Logger2.debug("SPETEST", "$player:doing active()")
        if (!useHandler) {
            createPlayer(index)
        } else {
            if (handlerThread == null) {
                handlerThread = HandlerThread("MediaPlayerWrapper")
                handlerThread?.start()
                // Passing this as the IHandler routes every message on this looper to handleMsg.
                opHandler = WeakHandler(handlerThread?.looper, this)
            }

            postMessage(OP_CODE_ACTIVE_PLAYER, index)
        }
    }

    /**
     * Handler mode only queues destruction. If releaseThread quits the looper before this message
     * is handled, the message is discarded and destroy never reaches the player.
     */
    public override fun destroy() {
        if (!useHandler) {
            player?.destroy()
        } else {
            postMessage(OP_CODE_DESTROY)
        }
    }

    /**
     * The getters below bypass the queue in both modes, so in handler mode they can run before
     * queued setters have been applied. Each returns a fixed fallback while player is null.
     */
    override fun getBufferingType(): Int {
        return player?.getBufferingType() ?: 0
    }

    override fun getCurrentPlaybackTime(): Int {
        return player?.getCurrentPlaybackTime() ?: 0
    }

    override fun getCurrentPlaybackTimeAsync(): Int {
        return player?.getCurrentPlaybackTimeAsync() ?: 0
    }

    override fun getCurrentResolution(): Resolution {
        return player?.getCurrentResolution() ?: Resolution.Undefine
    }

    override fun getDuration(): Int {
        return player?.getDuration() ?: 0
    }

    override fun getLooping(): Boolean {
        return player?.getLooping() ?: false
    }

    public override fun getMaxVolume(): Float {
        return player?.getMaxVolume() ?: 0f
    }

    public override fun getMute(): Boolean {
        return player?.getMute() ?: false
    }

    public override fun getPlaybackState(): Int {
        // Reports 0 until createPlayer has set ready; after that, 0 also stands in for a null
        // player.
        return if (ready) player?.getPlaybackState() ?: 0 else 0
    }

    override fun getSupportedResolutionTypes(): Array<Resolution> {
        return player?.getSupportedResolutionTypes() ?: arrayOf(Resolution.Undefine)
    }

    override fun getVideoHeight(): Int {
        // Without a player, height and width both fall back to 1080.
        return player?.getVideoHeight() ?: 1080
    }

    /**
     * Reads the model from the player, not from the videoModel field that setVideoModel writes.
     */
    public override fun getVideoModel(): VideoModel? {
        return player?.getVideoModel()
    }

    override fun getVideoWidth(): Int {
        return player?.getVideoWidth() ?: 1080
    }

    override fun getVolume(): Float {
        return player?.getVolume() ?: 0f
    }

    override fun getWatchedDuration(): Int {
        return player?.getWatchedDuration() ?: 0
    }

    public override fun isPlaying(): Boolean {
        return player?.isPlaying() ?: false
    }

    override fun isPrepared(): Boolean {
        return player?.isPrepared() ?: false
    }

    /**
     * Like setAudioFocus, setAuthorization and setVideoImageLayout, this goes straight to player
     * even in handler mode, so it can run ahead of operations still queued on handlerThread.
     */
    override fun releaseAsync() {
        player?.releaseAsync()
    }

    /**
     * A null url turns the call into a data source change. Direct mode calls setDataSource(path),
     * which does nothing while player is null; handler mode posts OP_CODE_SET_DATA_SOURCE. Only a
     * non-null url logs the event: in handler mode logEvent("a", "b") posts Pair("a", "b").
     */
    public override fun logEvent(path: String, url: String?) {
        if (!useHandler) {
            if (url == null || player == null) {
                setDataSource(path)
            } else {
                player?.logEvent(path, url)
            }
        } else {
            if (url == null) {
                postMessage(OP_CODE_SET_DATA_SOURCE, path)
            } else {
                postMessage(OP_CODE_LOG_EVENT, Pair(path, url))
            }
        }
    }

    /**
     * The JSON object is built in both modes but sent only on the handler path. It carries key,
     * url and preloadSize to handleMsg.
     */
    override fun logEventWithDuration(key: String, videoId: String, url: String, preloadSize: Long) {
        val jsonObject = JSONObject()
        jsonObject.put("key", key)
        jsonObject.put("url", url)
        jsonObject.put("preloadSize", preloadSize.toString())
        if (!useHandler) {
            player?.logEventWithDuration(key, "", url, preloadSize)
        } else {
            postMessage(OP_CODE_LOG_EVENT_DURATION, jsonObject)
        }
    }

    /**
     * Branches the same way as logEvent, but a non-null url reaches logStatistic on the player
     * through OP_CODE_LOG_STATISTIC.
     */
    override fun logStatistic(path: String, url: String?) {
        if (!useHandler) {
            if (url == null || player == null) {
                setDataSource(path)
            } else {
                player?.logStatistic(path, url)
            }
        } else {
            if (url == null) {
                postMessage(OP_CODE_SET_DATA_SOURCE, path)
            } else {
                postMessage(OP_CODE_LOG_STATISTIC, Pair(path, url))
            }
        }
    }

    public override fun pause2() {
        if (!useHandler) {
            player?.pause2()
        } else {
            postMessage(OP_CODE_PAUSE)
            Logger2.debug("SPETEST", "$player:send play()")
        }
    }

    public override fun stop() {
        if (!useHandler) {
            player?.stop()
        } else {
            postMessage(OP_CODE_STOP)
            Logger2.debug("SPETEST", "$player:send pause()")
        }
    }

    /**
     * First clears busy and removes every Message still waiting on opHandler; only then does retry
     * queue the release op. This way stale setters or a pending destroy never reach the player,
     * while the newly posted release does. With no handler, the removal is skipped.
     */
    override fun reset(keepSurface: Boolean, keepCache: Boolean) {
        setBusy(false)
        opHandler?.removeCallbacksAndMessages(null)
        retry()
    }

    /**
     * Exceptions from the direct call are swallowed, so a failing retry leaves no trace for the
     * caller.
     */
    override fun retry() {
        try {
            if (!useHandler) {
                player?.retry()
            } else {
                postMessage(OP_CODE_RELEASE)
                Logger2.debug("SPETEST", "$player:send release()")
            }
        } catch (e: Exception) {}
    }
    /**
     * Quits the looper first, which discards any messages still queued, then drops the
     * HandlerThread reference and interrupts the thread. opHandler keeps pointing at the quit
     * looper, so later postMessage calls are not run. A new activate builds a fresh thread and
     * handler because handlerThread is null again.
     */
    fun releaseThread() {

        if (opHandler != null && opHandler?.looper != null) {
            try {
                opHandler?.looper?.quit()
            } catch (e: Exception) {
                Logger2.info("SPETEST", "releaseThread - Handler release failed:" + e.message)
            }
        }
        handlerThread?.let{
            handlerThread = null
            try {
                it.interrupt()
            } catch (e: Throwable) {
                Logger2.info("SPETEST", "releaseThread - Thread release failed:" + e.message)
            }
        }

        Logger2.info("SPETEST", "releaseThread - Thread interrupted")
    }

    /**
     * msec is boxed into obj and unpacked by the Int check in handleMsg.
     */
    public override fun seekTo(msec: Int) {
        if (!useHandler) {
            player?.seekTo(msec)
        } else {
            postMessage(OP_CODE_SEEK_TO, msec)
        }
    }

    override fun setAudioFocus(isFocus: Boolean) {
        player?.setAudioFocus(isFocus)
    }

    public override fun setAuthorization(authorization: String?) {
        player?.setAuthorization(authorization)
    }

    public override fun setDataSource(path: String) {
        if (!useHandler) {
            player?.setDataSource(path)
        } else {
            postMessage(OP_CODE_SET_DATA_SOURCE, path)
        }
    }

    /**
     * The stored copy is updated even before a player exists and is what the decryptionKey getter
     * returns. Handler mode also posts a null key, but handleMsg's String check then skips it,
     * while direct mode hands null to the player.
     */
    public override fun setDecryptionKey(decryptionKey: String?) {
        this.decryptionKey = decryptionKey
        if (!useHandler) {
            player?.setDecryptionKey(decryptionKey)
        } else {
            postMessage(OP_CODE_SET_DECRYPTION_KEY, decryptionKey)
        }
    }

    public override fun setDirectURL(directURL: String?) {
        this.directUrl = directURL
        if (!useHandler) {
            player?.setDirectURL(directURL)
        } else {
            postMessage(OP_CODE_SET_DIRECT_URL,directURL)
        }
    }

    public override fun setEncodedKey(encodedKey: String?) {
        this.encodedKey = encodedKey
        if (!useHandler) {
            player?.setEncodedKey(encodedKey)
        } else {
            postMessage(OP_CODE_SET_ENCODED_KEY,encodedKey)
        }
    }

    public override fun setGroupId(groupId: String?) {
        if (!useHandler) {
            player?.setGroupId(groupId)
        } else {
            postMessage(OP_CODE_SET_GROUP_ID, groupId)
        }
    }

    public override fun setLocalURL(localURL: String?) {
        this.localUrl = localURL
        if (!useHandler) {
            player?.setLocalURL(localURL)
        } else {
            postMessage(OP_CODE_SET_LOCAL_URL,localURL)
        }
    }

    public override fun setLooping(loop: Boolean) {
        if (!useHandler) {
            player?.setLooping(loop)
        } else {
            postMessage(OP_CODE_SET_LOOPING, loop)
        }
    }

    public override fun setMute(mute: Boolean) {
        if (!useHandler) {
            player?.setMute(mute)
        } else {
            postMessage(OP_CODE_SET_MUTE, mute)
        }
    }

    public override fun setNetworkClient(client: TTVNetClient?) {
        this.networkClient = client
        if (!useHandler) {
            player?.setNetworkClient(client)
        } else {
            postMessage(OP_CODE_SET_NET_CLIENT, client)
        }
    }

    public override fun setOnEventListener(listener: VideoPlayer.VideoPlayerListener?) {
        this.eventListener = listener
        if (!useHandler) {
            player?.setOnEventListener(listener)
        } else {
            postMessage(OP_CODE_SET_ON_EVENT_LISTENER, listener)
        }
    }

    public override fun setOptionString(resolution: Int, auth: String) {
        if (!useHandler) {
            player?.setOptionString(resolution, auth)
        } else {
            postMessage(OP_CODE_SET_OPTION, Pair(resolution, auth))
        }
    }

    public override fun setPlaybackParams(params: PlaybackParams?) {
        this.playbackParams = params
        if (!useHandler) {
            player?.setPlaybackParams(params)
        } else {
            postMessage(OP_CODE_SET_PLAYBACK_PARAMS,params)
        }
    }

    public override fun setAutoPlay(autoPlay: Boolean) {
        if (!useHandler) {
            player?.setAutoPlay(autoPlay)
        } else {
            postMessage(OP_CODE_SET_AUTO_PLAY, autoPlay)
        }
    }

    public override fun setPlayingState(playing: Boolean, state: Int) {
        if (!useHandler) {
            player?.setPlayingState(playing, state)
        } else {
            postMessage(OP_CODE_SET_PLAYING_STATE, PlayingState(playing, state))
        }
    }

    public override fun setPreload(preload: Boolean) {
        if (!useHandler) {
            player?.setPreload(preload)
        } else {
            postMessage(OP_CODE_SET_PRELOAD, DeepFollowConfigImpl(preload))
        }
    }

    public override fun setPreloadItem(preloadItem: com.ss.ttvideoengine.i.a_2?) {
        this.preloadItem = preloadItem
        if (!useHandler) {
            player?.setPreloadItem(preloadItem)
        } else {
            postMessage(OP_CODE_SET_PRELOAD_ITEM,preloadItem)
        }
    }

    public override fun setStartTime(startTime: Int) {
        this.startTime = startTime
        if (!useHandler) {
            player?.setStartTime(startTime)
        } else {
            postMessage(OP_CODE_SET_START_TIME,startTime)
        }
    }

    /**
     * In handler mode a null surface fails the Surface check in handleMsg and is never passed on,
     * whereas direct mode hands null to the player. The same holds for every nullable setter
     * routed through the queue.
     */
    public override fun setSurface(surface: Surface?) {
        if (!useHandler) {
            player?.setSurface(surface)
        } else {
            postMessage(OP_CODE_SET_SURFACE,surface)
        }
    }

    public override fun setSurfaceHolder(surfaceHolder: SurfaceHolder?) {
        this.surfaceHolder = surfaceHolder
        if (!useHandler) {
            player?.setSurfaceHolder(surfaceHolder)
        } else {
            postMessage(OP_CODE_SET_SURFACE_HOLDER,surfaceHolder)
        }
    }

    public override fun setTag(tag: String) {
        if (!useHandler) {
            player?.setTag(tag)
        } else {
            postMessage(OP_CODE_SET_TAG,tag)
        }
    }

    /**
     * The videoModel field is only written here; getVideoModel asks the player instead.
     */
    public override fun setVideoModel(vid: VideoModel?) {
        this.videoModel = vid
        if (!useHandler) {
            player?.setVideoModel(vid)
        } else {
            postMessage(OP_CODE_SET_VIDEO_MODEL,vid)
        }
    }

    override fun setVideoImageLayout(code: Int) {
        player?.setVideoImageLayout(code)
    }

    /**
     * Returns the last value passed to setDirectURL, not anything read back from the player.
     */
    override fun getDirectURL(): String? {
        return directUrl
    }

    public override fun setVolume(leftVolume: Float, rightVolume: Float) {
        if (!useHandler) {
            player?.setVolume(leftVolume, rightVolume)
        } else {
            postMessage(OP_CODE_SET_VOLUME, Pair(leftVolume, rightVolume))
        }
    }

    override fun setResolution(resolution: Resolution) {
        if (!useHandler) {
            player?.setResolution(resolution)
        } else  {
            postMessage(OP_CODE_SET_RESOLUTION, resolution)
        }
    }

    override fun setDataSourceFd(fd: FileDescriptor, offset: Long, length: Long) {
        if (!useHandler) {
            player?.setDataSourceFd(fd, offset, length)
        } else {
            postMessage(OP_CODE_SET_DATA_SOURCE_FD, Pair(Pair(fd, offset), length))
        }
    }

    override fun setBusy(busy: Boolean) {
        this.busy = busy
    }

    /**
     * With no handler, the message is logged as missing and dropped. Otherwise obtainMessage sets
     * what to opCode and obj to the payload, and sendToTarget appends it to handlerThread's queue.
     */
    private fun postMessage(opCode: Int, obj: Any? = null) {
        if (opHandler == null) {
            Logger2.debug("SPETEST", "OpHandler is NULL")
        }
        opHandler?.obtainMessage(opCode, obj)?.sendToTarget()
    }

    /**
     * Runs on handlerThread in handler mode, otherwise on the caller's thread. Any previous player
     * gets retry before it is replaced. The factory receives the shared eventRegistry and
     * !useHandler, and only an EngineVideoPlayer has its engine bound to cacheManager. The
     * activation event goes out after ready is set, so an observer reacting to it finds
     * getPlaybackState already consulting the player.
     */
    fun createPlayer(index: Int) {
        player?.retry()
        player = playerFactory.createEngine(context, eventRegistry, !useHandler)
        player?.let {
            if (it is EngineVideoPlayer) {
                cacheManager.bindEngine((it as EngineVideoPlayer).engine)
            }
        }
        setBusy(true)
        ready = true
        sendEvent(VideoPlayerConstants.playerActivatedEvent)
    }

    /**
     * createPlayer calls this from handlerThread in handler mode, and the value goes out through
     * postValue rather than the setValue used by the overload below.
     */
    override fun sendEvent(what: Int, obj: Any?) {
        eventRegistry.channel(what).postValue(obj)
    }

    override fun sendEvent(what: Int, obj: Any?, logEventName: String) {
        eventRegistry.channel(what).setValue(obj)
    }

    /**
     * With a lifecycleOwner, the observer follows that owner's lifecycle. Without one, it stays
     * attached until observePlaybackState removes it.
     */
    override fun observePlaybackStateWith(stateType: Int, lifecycleOwner: LifecycleOwner?, observer: Observer<Any>) {
        if (lifecycleOwner != null) {
            eventRegistry.channel(stateType).observe(lifecycleOwner, observer)
        } else {
            eventRegistry.channel(stateType).observeForever(observer)
        }
    }

    /**
     * Each call wraps callbackMethod in a new Observer that the caller never sees, so
     * observePlaybackState cannot detach it. With a null lifecycleOwner, the registration lasts as
     * long as the channel.
     */
    override fun observePlaybackStateWith(
        stateType: Int,
        lifecycleOwner: LifecycleOwner?,
        callbackMethod: (payload: Any?) -> Unit
    ) {
        if (lifecycleOwner != null) {
            eventRegistry.channel(stateType).observe(lifecycleOwner, Observer<Any> {  msg ->
                callbackMethod(msg)
            })
        } else {
            eventRegistry.channel(stateType).observeForever(Observer<Any> { msg ->
                callbackMethod(msg)
            })
        }
    }

    /**
     * Detaches observer from the channel for stateType; only an Observer instance the caller
     * registered itself can be matched.
     */
    override fun observePlaybackState(stateType: Int, observer: Observer<Any>) {
        eventRegistry.channel(stateType).removeObserver(observer)
    }

    companion object {
        /**
         * These values serve as Message.what codes, so each must stay distinct. handleMsg ignores
         * any code that its when does not list.
         */
        private const val OP_CODE_ACTIVE_PLAYER = 0
        private const val OP_CODE_RESET = 9
        private const val OP_CODE_RELEASE = 10
        private const val OP_CODE_SET_DATA_SOURCE = 4
        private const val OP_CODE_PAUSE = 6
        private const val OP_CODE_STOP = 7
        private const val OP_CODE_DESTROY = 8

        private const val OP_CODE_SET_SURFACE_HOLDER = 1
        private const val OP_CODE_SET_SURFACE = 5
        private const val OP_CODE_SEEK_TO = 12
        private const val OP_CODE_SET_VOLUME = 0xd
        private const val OP_CODE_SET_LOOPING = 17
        private const val OP_CODE_SET_GROUP_ID = 0x12
        private const val OP_CODE_SET_MUTE = 0x13
        private const val OP_CODE_SET_DATA_SOURCE_USE_CACHE = 0x14
        private const val OP_CODE_LOG_EVENT_DURATION = 0x15
        private const val OP_CODE_SET_DIRECT_URL_USE_DATALOADER = 0x16
        private const val OP_CODE_SET_VIDEO_MODEL = 0x17
        private const val OP_CODE_SET_RESOLUTION = 0x18
        private const val OP_CODE_SET_PRELOAD_ITEM = 0x1b
        private const val OP_CODE_SET_LOCAL_URL = 0x1c
        private const val OP_CODE_SET_DIRECT_URL = 0x1d
        private const val OP_CODE_SET_OPTION = 0x1e
        private const val OP_CODE_SET_ENCODED_KEY = 0x1f
        private const val OP_CODE_SET_DECRYPTION_KEY = 0x20
        private const val OP_CODE_SET_PLAYBACK_PARAMS = 0x21
        private const val OP_CODE_SET_START_TIME = 0x22
        private const val OP_CODE_SET_NET_CLIENT = 0x23
        private const val OP_CODE_SET_ON_EVENT_LISTENER = 0x25
        private const val OP_CODE_SET_DATA_SOURCE_FD = 0x27
        private const val OP_CODE_LOG_STATISTIC = 0x28
        private const val OP_CODE_LOG_EVENT = 0x29
        private const val OP_CODE_SET_TAG = 0x2a
        private const val OP_CODE_SET_AUTO_PLAY = 0x2b
        private const val OP_CODE_SET_PLAYING_STATE = 0x2c
        private const val OP_CODE_SET_PRELOAD = 0x2d
    }
}
