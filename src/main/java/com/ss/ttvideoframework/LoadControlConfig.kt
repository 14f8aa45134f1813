package com.ss.ttvideoframework

/**
 * The buffer levels at which the player starts or resumes playback: a first threshold, low or
 * high, and a target that grows with each stall, linearly (growth mode 1) or exponentially, up to
 * a maximum.
 */
interface LoadControlConfig {
    fun isEnabled(): Boolean

    fun growthMode(): Int

    fun baseBuffer(): Double

    fun linearFactor(): Double

    fun exponentialBase(): Double

    fun exponent(): Double

    fun maxBuffer(): Double

    fun lowThreshold(): Long

    fun highThreshold(): Long
}
