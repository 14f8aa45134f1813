package com.bytedance.i18n.sdk.standard.video.event

/**
 * Takes down what happens to one play of a video, for its play event. A recorder keeps what it
 * reports; the steps it does not report are left as they are.
 */
interface VideoEventRecorder {
    /** Forgets the play recorded so far, before a new player starts. */
    fun reset() {}

    fun recordStart() {}

    fun recordResume(isPlaying: Boolean?) {}

    fun recordPause(isPlaying: Boolean?) {}

    fun recordPause() {}

    fun recordCancel() {}

    fun recordMute(isMute: Boolean) {}

    /** How far the play got, in percent of the video. */
    fun recordProgress(percent: Int) {}

    fun recordProgress(duration: Int, position: Int, bufferingDuration: Int) {}

    fun recordStatus(status: Int) {}

    fun recordState(state: Int) {}

    fun recordSurfaceReady(isReady: Boolean) {}

    fun recordDirectUrl(directUrl: String?) {}

    fun setHdrEnabled(enabled: Boolean) {}

    /** How much of the video the loader had cached: hit tells whether any, size how many bytes. */
    fun reportCacheHit(type: Int, hit: Boolean, size: Int) {}

    /** The steps of a controller's play: its sound, quality, parameters and start. */
    fun setSoundOn(soundOn: Boolean) {}

    fun setMuted(muted: Boolean) {}

    fun setDefinition(definition: String?) {}

    fun setPlayParams(params: org.json.JSONObject) {}

    fun setPlayKey(key: String) {}

    fun onPlay() {}

    fun onPlayStats(cacheHit: String, muted: Boolean, preRendered: Boolean) {}

    /** What the immersive controller adds: the play's state, stage and source, and the cache. */
    fun setPlaying(playing: Boolean) {}

    fun setProgress(percent: Int) {}

    fun setStage(stage: Int) {}

    fun setSource(source: Int) {}

    fun reportMute(muted: Boolean, reason: String?) {}

    fun reportCacheInfo(type: Int, cacheSize: Long, cacheTime: Long) {}

    /** What the player reports as it plays, for the recorders that follow each step. */
    fun onVideoSize(videoWidth: Int, videoHeight: Int, oriRotation: Int) {}

    fun onTimeUpdate(time: Int) {}

    fun onPlayStart() {}

    fun onMute(isMute: Boolean?) {}

    fun onLooping(isLooping: Boolean?) {}

    fun onStateChanged(playbackState: Int, isPlayWhenReady: Boolean, bufferingType: Int) {}

    fun onDetails(eventCode: String?, statusDescription: String?, key: Float, isAd: Boolean) {}

    fun onVideoId(videoId: String?) {}

    fun onPaused() {}

    fun onSeek(time: Int) {}

    fun onPositionChanged(positionMs: Long) {}

    fun onBitRateAutoDegrade(choice: BitRateAutoDegradeChoice?) {}

    fun onVideoPlayInfo(playInfo: com.ss.android.application.article.video.VideoPlayInfo?) {}

    fun onStopped() {}

    fun onCompleted() {}

    fun onRetry() {}

    fun onReset() {}

    fun onStatus(playerTag: String?, isStart: Boolean?, isEnd: Boolean?) {}

    fun onError(e: com.ss.ttvideoengine.utils.Error?) {}

    /** An engine error of the play, as its video section reports it. */
    fun reportError(error: com.ss.ttvideoengine.utils.Error) = onError(error)

    /** An error of the play that the engine did not give: its message, code and video. */
    fun reportErrorMessage(message: String, code: String, videoId: String?, isRetry: Boolean) {}

    fun recordEngineVersion(version: String) {}

    /** How many times the video has played through in a row. */
    var playCount: Int
        get() = 0
        set(value) {}

    fun recordPaused(isPaused: Boolean) {}

    fun recordEnd() {}

    fun recordPosition(position: Long) {}

    fun onRenderModeChanged(mode: Int) {}

    fun onStatusChanged(statusCode: Boolean, message: String?) {}

    fun onEventParams(helper: com.ss.android.framework.statistic.params.EventParamHelper?) {}

    fun onRelease() {}

    fun onLog(logStr: String?) {}

    fun onAudioFocusChanged(focusChanged: Boolean) {}

    fun onResolutionChanged(resolutionChanged: Int) {}

    fun onTag(tag: String?) {}

    fun onSurfaceChanged(surfaceChanged: Boolean?) {}

    /** Where the recorder stands among a player's recorders: 0 unless it says otherwise. */
    fun getPriority(): Int = 0

    /** What a play tracker is told of the play it follows, and the reports it is asked for. */
    fun getLoopingCount(): Int = 0

    fun setLoopingCount(loopingCount: Int) {}

    fun setTotalDuration(totalDuration: Long) {}

    fun initStatistics(helper: com.ss.android.framework.statistic.params.EventParamHelper?) {}

    fun setReFetch(reFetch: Boolean?) {}

    fun setVoiceMode(voiceMode: Boolean) {}

    fun setBitRateDegradeChoice(bitRateDegradeChoice: BitRateAutoDegradeChoice?) {}

    fun setHardwareDecode(useHardwareDecode: Boolean) {}

    fun markLoadStart() {}

    fun pauseAllTimers() {}

    fun setVideoUrl(url: String?) {}

    fun setAutoPlay(autoPlay: Boolean, autoType: String?) {}

    fun setPlayerType(playerType: Int) {}

    fun setPlayInfo(playInfo: com.ss.android.application.article.video.VideoPlayInfo?) {}

    fun reportPrepare(hitLeechInfo: String?, muteStatus: Boolean?, isShownStatus: Boolean?) {}

    fun reportPlayPause(muteStatus: Boolean?) {}

    fun reportPlayingState(playReason: Boolean?) {}

    fun reportPlayFail(errorCode: String?) {}

    fun reportVideoEnter() {}

    fun reportVideoExit() {}

    fun reportLoadError(errorCode: String?, errorMsg: String?, volume: Float, isEnable: Boolean) {}

    fun reportPlayerError(error: com.ss.ttvideoengine.utils.Error?) {}

    fun onLoopCount(count: Int) {}

    fun reportVideoLoadComplete() {}

    fun reportStallEnd(result: Int) {}

    fun reportVideoLoadTime() {}

    fun reportLoopDuration(progress: Int, extras: MutableMap<String, Any>?) {}

    fun setCacheInfo(preloadType: Int, hitCache: Boolean, cacheSize: Int) {}

    fun setCodecType(codecType: String?) {}

    fun onStallStart(position: Int, stallReason: Int, bufferType: Int) {}
}
