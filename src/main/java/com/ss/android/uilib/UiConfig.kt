package com.ss.android.uilib

/** Shared settings of the UI kit's controls. */
object UiConfig {
    /** Taps on one control closer together than this, in milliseconds, count once. */
    const val DEFAULT_CLICK_INTERVAL: Long = DebouncedClickListener.DEFAULT_CLICK_INTERVAL
}
