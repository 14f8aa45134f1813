package com.bytedance.lego.init.model

/**
 * How long after the main screen's launch a delay task waits, in milliseconds.
 */
class DelayTime private constructor(val millis: Long) {
    companion object {
        @JvmStatic
        fun from(millis: Int) = DelayTime(millis.toLong())
    }
}
