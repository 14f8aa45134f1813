package com.ss.android.uilib

/** How far apart two taps must be for the second to count as a click. */
object ClickConfig {
    const val DEFAULT_INTERVAL: Long = DebouncedClickListener.DEFAULT_INTERVAL
}
