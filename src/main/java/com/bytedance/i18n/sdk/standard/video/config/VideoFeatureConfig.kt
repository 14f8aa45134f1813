package com.bytedance.i18n.sdk.standard.video.config

import com.bytedance.i18n.sdk.standard.video.player.watermark.WaterMarkParams
import com.ss.ttvideoframework.LoadControlConfig

/**
 * The player's switches, read from the app's video settings. The members that the app's settings
 * class does not answer keep the player's plain behaviour.
 */
interface VideoFeatureConfig {
    fun enableReplayOpt(): Boolean

    /** Draws the video on a SurfaceView instead of a TextureView. */
    fun useSurfaceView(): Boolean

    fun enablePrepare(): Boolean

    fun enablePreRender(): Boolean

    fun getPrepareCount(): Int

    fun getPrepareTimeout(): Int

    fun isPrepareModeOn(): Boolean

    fun enableAsyncPrepare(): Boolean

    fun enablePlayOpt(): Boolean

    fun playerMemoryOpt(): Boolean

    /** The watermark that the player draws over the video. */
    fun getWaterMarkParams(): WaterMarkParams

    fun useHardwareDecoder(): Boolean = false

    /** Whether a selected video starts on its own, loops, and skips the player's pause state. */
    fun autoplayEnabled(): Boolean = false

    fun loopEnabled(): Boolean = false

    fun skipPauseEnabled(): Boolean = false

    /** Skips engine calls once the engine reports that it is released. */
    fun checkReleased(): Boolean = true

    /** Drops the engine on release, so a player is not started again. */
    fun reuseEngine(): Boolean = false

    /** The buffer levels of playback, or null to leave them to the engine. */
    fun loadControlConfig(): LoadControlConfig? = null

    /** Drops a stopped player, so that the next play builds a new one. */
    fun shouldReleasePlayer(): Boolean = true

    /** Whether the video view may build a fresh surface in place of its old one. */
    fun isEnabled(): Boolean = false

    /** A card's player may be kept loaded ahead of play, and is not bound again while it lives. */
    fun isPreloadEnabled(): Boolean = false

    /** Whether a card prepares its video as soon as it is loaded, while the list scrolls. */
    val isPlayOnScrollEnabled: Boolean
        get() = false

    /** How much of a video (in KB) must be cached before it is prepared ahead. */
    val cacheThresholdKb: Int
        get() = 500

    /** The surface of a video prepared ahead is of the view's kind: type 2 where useSurfaceView. */
    val isTextureSurface: Boolean
        get() = useSurfaceView()

    /** How long a prepare waits (in ms) for the list to settle. */
    val preloadDelayMs: Long
        get() = 300L

    /** Whether a prepare starts the player at once, before a surface is made for it. */
    val isBeginPlaybackFirst: Boolean
        get() = false
}
