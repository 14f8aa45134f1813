/*
 * Plays one audio source at a time through a TTVideoEngine and forwards engine events to a
 * BaseMusicPlayer callback. setSrc does its work in a post to the main looper. There it creates
 * the engine on first use, parses the JSON into an XAudioSrc and passes it through the transformer
 * to applySource, which picks one source kind and may start playback. playerState records what the
 * caller asked for, while engineState mirrors the engine's reported state. Progress is reported on
 * the main handler every progressIntervalMs while engineState is 1. After release, setSrc ignores
 * further calls.
 */
package com.bytedance.ies.xelement.audiott

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.bytedance.ies.xelement.audiott.bean.AudioSourceInfo
import com.bytedance.ies.xelement.audiott.bean.XAudioSrc
import com.bytedance.ies.xelement.audiott.transform.AudioSourceTransformer
import com.bytedance.ies.xelement.audiott.transform.Transformer
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.lynx.tasm.base.LLog
import com.ss.ttvideoengine.TTVideoEngine
import com.ss.ttvideoengine.VideoEngineListener
import com.ss.ttvideoengine.VideoEngineInfoListener as az
import com.ss.ttvideoengine.VideoEngineInfos as ba
import com.ss.ttvideoengine.utils.Error

class AudioPlayer(private val context: Context) : VideoEngineListener, az {

  companion object {

    private val TAG = "AudioEnginePlayer"

    // 状态
    private const val STATE_IDLE = 0
    const val STATE_PLAYING = 1
    const val STATE_PAUSED = 2
    private const val STATE_STOP = 3
    private const val STATE_ERROR = 4

    const val DEFAULT_PROGRESS_INTERVAL = 500
  }

  /**
   * Read again at each reschedule, so a new value applies from the next report onward.
   */
  private var progressIntervalMs: Int = DEFAULT_PROGRESS_INTERVAL
  /**
   * Read only in createPlayer, so a change affects only an engine created after it, as playerType
   * does.
   */
  private var looperEnabled: Boolean = true
  private var playWhenReady = false
  private var callback: BaseMusicPlayer? = null
  private var source: AudioSourceInfo? = null
  /**
   * Holds the requested state, not the engine's; setSrc reads it inside a main-looper post.
   */
  @Volatile
  private var playerState = STATE_IDLE
  private var engine: TTVideoEngine? = null
  private var isLoop = false
  // 播放引擎通用状态(Prepared、BufferStart。。。。。。)
  private var engineState = 0
  // Gson 实例，懒加载
  private val gsonInstance by lazy { Gson() }
  private var parsedSrc: XAudioSrc? = null
  private var currentSrc: XAudioSrc? = null
  private var customHeaders: Map<String, String>? = null
  // 主线程 Handler，用于定期上报进度
  private val handler: Handler = Handler(Looper.getMainLooper())

  // 解析src 并且加载成AudioSourceInfo
  private var transformer: Transformer<XAudioSrc, AudioSourceInfo> = AudioSourceTransformer(context)

  // 播放器类型
  private var playerType = "default"

  private var ready = true

  /**
   * 获取当前歌曲id
   */
  fun getCurrentSongId(): String {
    // Set only when applySource succeeds, unlike getParsedSongId, which also reflects a src that
    // failed to load or is still being transformed.
    return currentSrc?.songId ?: ""
  }

  // 关闭、开启loop
  fun setLooperEnabled(loopFlag: Boolean) {
    looperEnabled = loopFlag
  }

  /**
   * 设置source解析方法
   */
  fun setTransformer(trans: Transformer<XAudioSrc, AudioSourceInfo>) {
    transformer = trans
  }

  fun setPlayerType(type: String) {
    LLog.c(TAG, "setPlayerType: $type")
    playerType = type
  }

  fun getPlaybackState(): Int {
    // -1 means no engine exists yet or it was released.
    return engine?.playbackState ?: -1
  }

  fun getDuration(): Int {
    return engine?.duration ?: 0
  }

  /**
   * 获取播放时间戳
   */
  fun getCurrentPlaybackTime(): Int {
    return engine?.currentPlaybackTime ?: 0
  }

  fun getLongOption60(): Long {
    return engine?.getLongOption(60) ?: 0
  }

  fun getLongOption61(): Long {
    return engine?.getLongOption(61) ?: 0
  }

  /**
   * 开始播放
   */
  fun play() {
    playerState = STATE_PLAYING
    // playerState is set before this check, so if no source is applied yet, applySource starts
    // playback once one arrives.
    source ?: return
    engine?.play()
  }

  /**
   * 暂停播放
   */
  fun pause() {
    playerState = STATE_PAUSED
    engine?.pause()
  }

  /**
   * 停止播放
   */
  fun stop() {
    playerState = STATE_STOP
    engine?.stop()
  }

  /**
   * 释放资源
   */
  fun release() {
    // STATE_ERROR makes later setSrc calls return early, so a released player never creates a new
    // engine.
    playerState = STATE_ERROR
    engine?.release()
    engine?.setVideoEngineInfoListener(null)
    engine?.setListener(null)
    engine = null
  }

  /**
   * 定期上报进度
   */
  private fun reportProgress() {
    engine ?: return
    // 仅在引擎状态为 1 时上报
    if (engineState == 1) {
      // 上报前更新当前position
      val pos = engine?.currentPlaybackTime?.toLong() ?: 0L
      callback?.onProgress(pos)
      // 下次上报
      handler.postAtTime({ reportProgress() }, this, SystemClock.uptimeMillis() + progressIntervalMs)
    }
  }

  fun getParsedSongId(): String {
    return parsedSrc?.songId ?: ""
  }

  /**
   * seekTo，完成后回调结果
   */
  fun seekTo(position: Int, action: (result: Boolean) -> Unit) {
    engine?.seekTo(position) { isCompleted ->
      action.invoke(isCompleted)
    }
  }

  /**
   * 静音
   */
  fun setMuted(flag: Boolean) {
    engine?.setIsMute(flag)
  }

  override fun onCompletion(engine: TTVideoEngine?) {
    // 播放结束
    callback?.onCompletion(isLoop)
  }

  fun clearCallback(audioPlayerCallback: BaseMusicPlayer) {
    this.callback = null
  }

  /**
   * 设置加载完成后是否自动播放
   */
  fun setPlayWhenReady(flag: Boolean) {
    if (playWhenReady != flag) {
      playWhenReady = flag
      // Only starts at once if a source is already applied and the engine is not in state 1;
      // otherwise applySource checks playWhenReady when a source arrives. Setting false never
      // pauses.
      if (flag && (source != null) && engineState != 1) {
        play()
      }
    }
  }

  /**
   * 设置播放src
   */
  fun setSrc(jsonStr: String) {
    // Engine creation, parsing and source loading all run on the main looper, whatever thread
    // calls setSrc.
    Handler(Looper.getMainLooper()).post {
      LLog.c(TAG, "setSrc: $jsonStr")
      if (playerState == STATE_ERROR) {
        return@post
      }
      if (engine == null) {
        this.engine = createPlayer(playerType)
      }
      try {
        parsedSrc = gsonInstance.fromJson(jsonStr, XAudioSrc::class.java)
        // 0 reports that parsing succeeded; applySource later sends 1 on success, or an error with
        // code -3.
        callback?.onSrcChanged(0)
      } catch (e: JsonSyntaxException) {
        this.callback?.onError("resource-loader", -2, "src json format error")
        return@post
      }
      // A null result reaches applySource and is ignored there.
      transformer.transform(parsedSrc) {
        applySource(it)
      }
    }
  }

  /**
   * 设置播放loop
   */
  fun setLooping(m: Boolean) {
    LLog.c(TAG, "setLoop: $m")
    if (isLoop != m) {
      isLoop = m
      engine?.setLooping(m)
    }
  }

  fun setCustomHeaders(jsonStr: String) {
    try {
      // Kept for engines created later and also pushed to the current one; malformed JSON leaves
      // the previous headers in place.
      @Suppress("UNCHECKED_CAST") val jsonArray: Map<String, String>? =
        gsonInstance.fromJson(jsonStr, Map::class.java) as Map<String, String>?
      customHeaders = jsonArray
      jsonArray?.forEach { (key, value) ->
        engine?.setCustomHeader(key, value)
      }
    } catch (e: JsonSyntaxException) {
    }
  }

  /**
   * 设置播放源，(asset/localPath/dataLoader/videoModel/directUrl)
   */
  private fun applySource(info: AudioSourceInfo?) {
    engine ?: return
    info ?: return
    // The first matching kind wins, so the order of these checks decides which setter is used.
    when {
      // An asset whose descriptor is null falls through with no data source set, yet is still
      // recorded as the source below.
      info.isAssetSource() -> info.getAssetFileDescriptor()?.run {
        engine?.setDataSource(fileDescriptor, startOffset, declaredLength)
      }
      info.isLocalSource() -> engine?.setLocalURL(info.getLocalPath())
      info.isDataLoaderSource() -> engine?.setDirectUrlUseDataLoader(info.getUrl(), info.getCacheKey())
      info.isVideoModelSource() -> info.getPlayModel()?.let {
        engine?.configResolution(it.resolution)
        engine?.setVideoModel(it.videoModel)
      }
      info.isDirectUrlSource() -> engine?.setDirectURL(info.getUrl())
      else -> {
        // Clearing source makes play() a no-op until a later src loads.
        currentSrc = null
        source = null
        callback?.onError("resource-loader", -3, "src load error")
        return
      }
    }
    source = info
    currentSrc = parsedSrc
    callback?.onSrcChanged(1)
    // 已处于播放状态，或空闲且需自动播放时开始播放
    if (playerState == STATE_PLAYING || (playerState == STATE_IDLE && playWhenReady)) {
      play()
    }
  }

  /**
   * 创建播放器
   */
  private fun createPlayer(type: String): TTVideoEngine {
    var playerType = 0
    // "light" maps to 2; "default" and any other string map to 0.
    when (type) {
      "light" -> playerType = 2
      "default" -> playerType = 0
    }
    LLog.c(TAG, "createTypedPlayer: $type")
    val optionsMap: MutableMap<String, Any> = HashMap()

    optionsMap["enable_looper"] = looperEnabled
    val engine = TTVideoEngine(context.applicationContext, playerType, optionsMap)
    engine.setVideoEngineInfoListener(this)
    engine.setListener(this)
    engine.setTag(TAG)
    engine.setLooping(isLoop)
    engine.setIntOption(160, 1)
    engine.setIntOption(480, 1)
    engine.setIntOption(402, 1)
    engine.setIntOption(27, 1)
    engine.setIntOption(416, 0)
    engine.setIntOption(314, 1)
    engine.setIntOption(28, 6)
    engine.setIntOption(18, 1)
    engine.setIntOption(415, 1)
    engine.setIntOption(0, 10)
    engine.setIntOption(480, 1)
    engine.setCacheControlEnabled(true)
    // Headers from setCustomHeaders are applied here because an engine created later has none of
    // its own.
    customHeaders?.forEach { (key, value) ->
      engine.setCustomHeader(key, value)
    }
    return engine
  }

  /**
   * 定期上报播放进度间隔
   */
  fun setProgressInterval(q: Int) {
    progressIntervalMs = q
  }

  fun setCallback(audioPlayerCallback: BaseMusicPlayer) {
    this.callback = audioPlayerCallback
  }

  /**
   * 播发引擎状态改变
   */
  override fun onPlaybackStateChanged(engine: TTVideoEngine?, state: Int) {
    if (engineState != state) {
      // Runs with the old state first, so leaving state 1 still reports one last position; the
      // report it schedules then sees the new state and stops.
      reportProgress()
      engineState = state
      if (state == 1) {
        // Entering state 1 restarts the periodic loop, replacing any pending report.
        handler.removeCallbacksAndMessages(this)
        reportProgress()
      }
      callback?.onPlaybackStateChanged(engineState)
    }
  }

  /**
   * 加载状态改变
   */
  override fun onLoadStateChanged(engine: TTVideoEngine?, state: Int) {
    callback?.onLoadStateChanged(state)
  }

  override fun onBufferingUpdate(engine: TTVideoEngine?, percent: Int) {

  }

  override fun a(a: ba) {
  }

  override fun onError(videoEngineError: Error?) {
    videoEngineError ?: return
    // A null description is sent as an empty string.
    this.callback?.onError("player", videoEngineError.code, videoEngineError.description ?: "")
  }

  override fun onPrepare(engine: TTVideoEngine?) {
  }

  override fun onPrepared(engine: TTVideoEngine?) {
    // Preparation counts as state 1 here, so a later onPlaybackStateChanged with state 1 is
    // treated as no change and not reported again.
    if (engineState != 1) {
      engineState = 1
      reportProgress()
      callback?.onPlaybackStateChanged(engineState)
    }
  }

  override fun onRenderStart(engine: TTVideoEngine?) {
  }

  override fun onStreamChanged(engine: TTVideoEngine?, type: Int) {
  }

  override fun onVideoSizeChanged(engine: TTVideoEngine?, width: Int, height: Int) {
  }

  override fun onVideoStatusException(status: Int) {
  }
}
