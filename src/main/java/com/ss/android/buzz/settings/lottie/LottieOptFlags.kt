/*
 * Splits one integer setting into separate boolean flags and exposes each one through a static
 * getter that Kotlin and Java callers can both use. The setting is read and split once, when the
 * object is first touched, and each getter returns that cached result.
 */
package com.ss.android.buzz.settings.lottie

import com.bytedance.i18n.common.settings.accessors.obtainSettings

// Each bit of the lottie optimisation config switches one flag on.
object LottieOptFlags {
    /**
     * Read once during object initialisation, so later changes to the setting are not seen by
     * these flags.
     */
    private val lottieOptConfig = obtainSettings(ILottieOptAppSettings::class).lottieOptConfig

    /**
     * Each mask tests one bit: for a config of 5 (binary 101), bits 0 and 2 are on and every other
     * bit is off.
     */
    private val bit0Enabled = (lottieOptConfig and 1) != 0
    private val bit1Enabled = (lottieOptConfig and 2) != 0
    private val bit2Enabled = (lottieOptConfig and 4) != 0
    private val bit3Enabled = (lottieOptConfig and 8) != 0
    private val bit4Enabled = (lottieOptConfig and 16) != 0
    private val bit5Enabled = (lottieOptConfig and 32) != 0
    private val bit6Enabled = (lottieOptConfig and 64) != 0
    private val bit7Enabled = (lottieOptConfig and 128) != 0
    private val bit9Enabled = (lottieOptConfig and 512) != 0
    private val bit8Enabled = (lottieOptConfig and 256) != 0

    private val bit10Enabled = (lottieOptConfig and 1024) != 0

    @JvmStatic
    val isBit0Enabled: Boolean
         get() = bit0Enabled

    @JvmStatic
    val isBit1Enabled: Boolean
         get() = bit1Enabled

    @JvmStatic
    val isBit2Enabled: Boolean
         get() = bit2Enabled

    @JvmStatic
    val isBit3Enabled: Boolean
         get() = bit3Enabled

    @JvmStatic
    val isBit4Enabled: Boolean
         get() = bit4Enabled

    @JvmStatic
    val isBit5Enabled: Boolean
         get() = bit5Enabled

    @JvmStatic
    val isBit6Enabled: Boolean
         get() = bit6Enabled

    @JvmStatic
    val isBit7Enabled: Boolean
         get() = bit7Enabled

    @JvmStatic
    val isBit9Enabled: Boolean
         get() = bit9Enabled

    @JvmStatic
    val isBit8Enabled: Boolean
         get() = bit8Enabled
}
