package com.ss.android.uilib

/**
 * Shared UI timings.
 */
object UiConstants {
    /** The shortest time between two clicks that both count, in milliseconds. */
    const val CLICK_INTERVAL = DebouncedClickListener.DEFAULT_INTERVAL
}
