package com.ss.android.uilib

/** A debounced click listener with the default interval (DebouncedClickListener). */
abstract class ClickListener @JvmOverloads constructor(interval: Long = DebouncedClickListener.DEFAULT_INTERVAL) :
    DebouncedClickListener(interval)
