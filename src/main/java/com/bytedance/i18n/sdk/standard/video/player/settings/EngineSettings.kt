package com.bytedance.i18n.sdk.standard.video.player.settings

import com.ss.ttm.player.PlaybackParams
import com.ss.ttvideoengine.TTVideoEngine

/**
 * The engine options that every player sets: its cache, its decoder and its speed.
 */
object EngineSettings {
    private const val OPTION_CACHE_ENABLED = 1
    private const val OPTION_ENGINE_REUSE = 2
    private const val OPTION_HARDWARE_DECODE = 7

    /** The speeds that a speed type picks, from slowest to fastest; 2 is normal speed. */
    private val speeds = floatArrayOf(0.5f, 0.75f, 1f, 1.25f, 1.5f, 2f)

    /** Set once, when the engine is built. */
    fun configureEngine(engine: TTVideoEngine) {
        engine.setIntOption(OPTION_CACHE_ENABLED, 1)
    }

    /** Set before each play. */
    fun setupEngine(engine: TTVideoEngine) {
        engine.setIntOption(OPTION_CACHE_ENABLED, 1)
        engine.setIntOption(OPTION_ENGINE_REUSE, 1)
    }

    fun setFlag(engine: TTVideoEngine, isEnable: Boolean) {
        engine.setIntOption(OPTION_ENGINE_REUSE, if (isEnable) 1 else 0)
    }

    fun setHardware(engine: TTVideoEngine, isEnable: Boolean) {
        engine.setIntOption(OPTION_HARDWARE_DECODE, if (isEnable) 1 else 0)
    }

    /** A speed type outside the list plays at normal speed. */
    fun setSpeed(engine: TTVideoEngine, speedType: Int) {
        engine.setPlaybackParams(PlaybackParams().setSpeed(speeds.getOrElse(speedType) { 1f }))
    }
}
