package com.bytedance.i18n.sdk.standard.video.player.loadcontrol

import com.ss.ttm.player.LoadControl
import com.ss.ttvideoframework.LoadControlConfig

/**
 * Lets the engine start or resume playback once enough is buffered: the first play waits for the
 * config's threshold, and each stall after it raises the target, linearly (growth mode 1) or
 * exponentially, up to the config's maximum.
 */
class LoadControlWrapper(private val config: LoadControlConfig) : LoadControl() {
    private var bufferingEnabled = true
    private var stallCount = 0

    fun setBufferingEnabled(isEnable: Boolean) {
        bufferingEnabled = isEnable
    }

    /** position is the buffered length in milliseconds; checkState is set after a stall. */
    override fun shouldStartPlayback(position: Long, ratio: Float, checkState: Boolean): Boolean {
        if (!bufferingEnabled || !config.isEnabled()) {
            return true
        }
        if (checkState) {
            stallCount++
        }
        val target = if (stallCount == 0) {
            config.lowThreshold().toDouble()
        } else if (config.growthMode() == 1) {
            config.baseBuffer() + config.linearFactor() * stallCount
        } else {
            config.baseBuffer() * Math.pow(config.exponentialBase(), config.exponent() * stallCount)
        }
        return position >= minOf(target, config.maxBuffer())
    }

    override fun onTrackSelected(index: Int): Int = index

    override fun onCodecStackSelected(index: Int): Int = index

    override fun onFilterStackSelected(index: Int): Int = index
}
