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
}
