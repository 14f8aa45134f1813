/*
 * Builds a sampling config step by step. Each Builder setter stores one value and returns the same
 * builder, so calls can be chained, and build() passes the current values to the private
 * constructor.
 */
package com.bytedance.i18n.networkspeed.model

/**
 * The speed manager's sampling config, built from the server's media settings.
 */
class NetworkSpeedConfig private constructor(
    val sampleExpireTime: Int,
    val calculateStrategy: SpeedStrategy,
    val uploadSpeedInfoEnable: Boolean,
    val sampleWeightList: List<Int>?,
    val speedSampleMaxSize: Int
) {
    /**
     * These defaults apply to any value whose setter is never called: no expire time, AVERAGE
     * strategy, upload off, no weight list and a max size of 0.
     */
    class Builder {
        private var sampleExpireTime = 0
        private var calculateStrategy = SpeedStrategy.AVERAGE
        private var uploadSpeedInfoEnable = false
        private var sampleWeightList: List<Int>? = null
        private var speedSampleMaxSize = 0

        fun sampleExpireTime(value: Int) = apply { sampleExpireTime = value }
        fun calculateStrategy(value: SpeedStrategy) = apply { calculateStrategy = value }
        fun uploadSpeedInfoEnable(value: Boolean) = apply { uploadSpeedInfoEnable = value }
        fun sampleWeightList(value: List<Int>?) = apply { sampleWeightList = value }
        fun speedSampleMaxSize(value: Int) = apply { speedSampleMaxSize = value }
        fun build() = NetworkSpeedConfig(
            sampleExpireTime, calculateStrategy, uploadSpeedInfoEnable, sampleWeightList, speedSampleMaxSize
        )
    }
}
