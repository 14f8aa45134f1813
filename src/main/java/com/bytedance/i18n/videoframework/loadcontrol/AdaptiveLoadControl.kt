/*
 * Decides whether buffered playback may start, and always allows it when the config is disabled.
 * With checkState false, it compares position against a low or high threshold chosen through
 * setUseHighThreshold. With checkState true, it compares position against a target buffer that
 * grows with attemptCount and stays cached in targetBufferSize until position exceeds it.
 */
package com.bytedance.i18n.videoframework.loadcontrol

import com.bytedance.i18n.sdk.context.AppContextHolder
import com.ss.ttm.player.LoadControl
import com.ss.ttvideoframework.LoadControlConfig
import kotlin.math.min
import kotlin.math.pow

class AdaptiveLoadControl(
    private val config: LoadControlConfig
) : LoadControl() {

    // 是否在相同水位线中
    private var isCounting: Boolean = false

    // 未达到目标水位的次数
    var attemptCount: Int = 0

    // 是否达到水位线
    var exceeded: Boolean = false

    /**
     * A value of -1.0 means the target is not yet computed. It returns to that value only after
     * position exceeds the target, so the next check recomputes the target from the latest
     * attemptCount.
     */
    private var targetBufferSize: Double = -1.0;
    private var useHighThreshold: Boolean = false

    fun setUseHighThreshold(useHighThreshold: Boolean) {
        this.useHighThreshold = useHighThreshold
        AppContextHolder.instance().isDebug()
    }

    private fun computeTargetBuffer(attemptCount: Int) {
        if (targetBufferSize != -1.0) {
            return
        }
        // Growth mode 1 is linear: baseBuffer 1000, linearFactor 0.5 and attemptCount 2 give 1000
        // + 0.5·1000·2 = 2000. Otherwise exponentialBase 500 and exponent 2 give 500·3² = 4500.
        // Either result is capped at maxBuffer.
        val calcTargetBufferSize: Double = if (config.growthMode() == 1) {
            config.baseBuffer() + config.linearFactor() * config.baseBuffer() * attemptCount
        } else {
            config.exponentialBase() * (attemptCount + 1.0).pow(config.exponent())
        }

        targetBufferSize = min(config.maxBuffer(), calcTargetBufferSize)
    }

    // check: 是否大于第二水位线，之前好几次，大于第二水位线，重新从一水位线开始计数
    private fun checkBufferState(position: Long, percent: Float): Boolean {
        computeTargetBuffer(attemptCount)
        if (position > targetBufferSize) {
            isCounting = false
            exceeded = true
            targetBufferSize = -1.0;
        } else {
            // attemptCount rises once per run of below-target checks and is never reset, so each
            // target computed after an exceed is larger, and the first target comes from a count
            // of 0.
            if (!isCounting) {
                attemptCount++
            }
            isCounting = true
            exceeded = false
        }
        AppContextHolder.instance().isDebug()
        return exceeded
    }

    // 是否到了水位线
    // check：是否大于第一水位线，大于第一水位线开始播放
    private fun checkBufferThreshold(position: Long, ratio: Float): Boolean {
        val threshold = if (useHighThreshold) config.highThreshold() else config.lowThreshold()
        val isReachThreshold: Boolean = position >= threshold
        AppContextHolder.instance().isDebug()
        return isReachThreshold
    }

    override fun shouldStartPlayback(position: Long, ratio: Float, checkState: Boolean): Boolean {
        if (!config.isEnabled()) {
            return true
        }
        return if (checkState) {
            checkBufferState(position, ratio)
        } else {
            checkBufferThreshold(position, ratio)
        }
    }

    override fun onTrackSelected(index: Int): Int = 0
    override fun onCodecStackSelected(index: Int): Int = 0
    override fun onFilterStackSelected(index: Int): Int = 0

    companion object
}
