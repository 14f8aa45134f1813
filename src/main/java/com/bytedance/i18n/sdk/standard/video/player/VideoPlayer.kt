package com.bytedance.i18n.sdk.standard.video.player

import android.view.Surface
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.standard.video.event.VideoEventRecorder
import com.ss.ttvideoengine.Resolution
import com.ss.ttvideoengine.model.VideoModel

/**
 * One player of the video view: where it plays from, how it plays, and its state.
 */
interface VideoPlayer {
    fun isLooping(): Boolean

    fun isStarted(): Boolean

    fun isReleased(): Boolean

    fun isMuted(): Boolean

    fun isPrepared(): Boolean

    fun setMuted(isMute: Boolean)

    fun setVideoModel(videoModel: VideoModel?)

    fun setLocalUrl(localUrl: String?)

    fun onPauseState(isHide: Boolean, isBackground: Boolean)

    fun setDirectUrlWithLoader(directUrl: String, key: String?)

    fun shouldPlay(): Boolean

    fun setResolution(definition: Resolution)

    fun setAsyncInit(asyncHw: Boolean, asyncHttp: Int)

    fun getDuration(): Int

    fun getCurrentPosition(): Int

    fun getCurrentPositionAsync(): Int

    fun getBufferingType(): Int

    fun setupEngine()

    fun prepare(surfaceObj: Surface?)

    fun setStartTime(startTime: Int)

    fun setDirectUrl(directUrl: String?)

    fun getDirectUrl(): String?

    fun setLooping(looping: Boolean)

    fun setSurface(surface: Surface?)

    fun getSurface(): Surface?

    fun getVideoModel(): VideoModel?

    fun isPlaying(): Boolean

    fun isPaused(): Boolean

    fun setEventRecorder(eventRecorder: VideoEventRecorder)

    fun setIntOption(type: Int, value: Int)

    fun setStringOption(type: Int, value: String)

    fun setEngineFlag(isEnable: Boolean)

    fun setHardwareFlag(isEnable: Boolean)

    fun setBufferingEnabled(isEnable: Boolean)

    fun setPlaybackSpeed(speedType: Int)

    /** A direct (http) URL, or else a local file. */
    fun setUrl(url: String)

    fun prepareAsync()

    fun pausePlayback()

    fun stopPlayback()

    fun seekTo(position: Int)

    fun setTag(tag: String)

    fun getPlaybackState(): Int

    /** The player stands stopped (state 0), as after stopPlayback or before its first play. */
    fun isStopped(): Boolean = getPlaybackState() == 0

    /** The URL that the player plays from. */
    fun getPlayUrl(): String? = getDirectUrl()

    /** Plays the source: prepares it and starts once a surface is ready. */
    fun resume() = prepareAsync()

    fun pause() = pausePlayback()

    fun isMediaReady(): Boolean = isPrepared()

    fun isBuffering(): Boolean = false

    /** How long the play has waited for data, in milliseconds. */
    fun getBufferingDuration(): Int = 0

    fun isCompleted(): Boolean = getDuration() > 0 && getCurrentPosition() >= getDuration()

    fun isSurfaceReady(): Boolean = getSurface()?.isValid == true

    /** 0 mutes the player, any other volume sounds it. */
    fun setVolume(volume: Int) = setMuted(volume == 0)

    /** The forms that the video controllers call. */
    fun setMute(mute: Boolean) = setMuted(mute)

    fun play() = resume()

    fun setPlayUrl(url: String) = setDirectUrl(url)

    fun setLocalPath(path: String) = setLocalUrl(path)

    fun setPlaySource(key: String, url: String) = setDirectUrlWithLoader(url, key)

    fun getDataSource(): String? = getDirectUrl()

    fun setPlayTag(tag: String) = setTag(tag)

    fun setCategory(category: String) = setStringOption(OPTION_CATEGORY, category)

    fun setPlayMode(mode: Int) = setIntOption(OPTION_PLAY_MODE, mode)

    fun setPaused(paused: Boolean) = if (paused) pause() else play()

    /** A direct (http) URL is played through the engine's loader; any other path as a local file. */
    fun setDataSource(path: String) = if (CoreUtils.UrlBuilder.isDirectUrl(path)) setDirectUrl(path) else setLocalUrl(path)

    fun setOption(key: Int, value: Int) = setIntOption(key, value)

    fun setHdrEnabled(enabled: Boolean) = setIntOption(OPTION_HDR, if (enabled) 1 else 0)

    fun setCodecType(codecType: Int) = setIntOption(OPTION_CODEC_TYPE, codecType)

    /** Decodes in hardware or not, with the decoder of decoderType. */
    fun setDecoder(hardware: Boolean, decoderType: Int) {
        setIntOption(OPTION_HARDWARE_DECODE, if (hardware) 1 else 0)
        setIntOption(OPTION_DECODER_TYPE, decoderType)
    }

    /** The engine's option keys of the decoder. */
    companion object {
        const val OPTION_HARDWARE_DECODE = 586
        const val OPTION_HDR = 587
        const val OPTION_CODEC_TYPE = 588
        const val OPTION_DECODER_TYPE = 589
        const val OPTION_PLAY_MODE = 590
        const val OPTION_CATEGORY = 591
    }
}
