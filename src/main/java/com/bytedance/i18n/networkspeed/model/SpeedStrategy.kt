package com.bytedance.i18n.networkspeed.model

/**
 * How the speed is worked out from the samples, by the value the server sends.
 */
enum class SpeedStrategy(val value: Int) {
    AVERAGE(0),
    WEIGHTED_AVERAGE(1);

    companion object {
        /** An unknown value falls back to AVERAGE. */
        @JvmStatic
        fun fromValue(value: Int) = values().firstOrNull { it.value == value } ?: AVERAGE
    }
}
