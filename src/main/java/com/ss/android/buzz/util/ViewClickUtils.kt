package com.ss.android.buzz.util

import android.view.View
import com.ss.android.uilib.DebouncedClickListener

/**
 * Click helpers: each setter binds the block to the view through a DebouncedClickListener, so
 * taps that follow one another within the interval run it once.
 */
object ViewClickUtils {

    @JvmStatic
    @JvmOverloads
    fun setDebouncedClickListener(view: View, interval: Long = DebouncedClickListener.DEFAULT_INTERVAL, block: () -> Unit) {
        view.setOnClickListener(object : DebouncedClickListener(interval) {
            override fun onDebouncedClick(v: View) {
                block()
            }
        })
    }

    @JvmStatic
    fun setThrottledClick(view: View, interval: Long, block: () -> Unit) = setDebouncedClickListener(view, interval, block)

    @JvmStatic
    fun setDebounceClickListener(view: View, block: () -> Unit) = setDebouncedClickListener(view, block = block)

    @JvmStatic
    fun setDebounceClick(view: View, block: () -> Unit) = setDebouncedClickListener(view, block = block)

    @JvmStatic
    fun setSafeClickListener(view: View, block: () -> Unit) = setDebouncedClickListener(view, block = block)

    @JvmStatic
    fun setOnSafeClickListener(view: View, block: () -> Unit) = setDebouncedClickListener(view, block = block)

    @JvmStatic
    fun setOnSuspendClickListener(view: View?, block: () -> Unit) {
        view?.let { setDebouncedClickListener(it, block = block) }
    }

    @JvmStatic
    fun setOnClick(view: View, block: () -> Unit) = setDebouncedClickListener(view, block = block)

    @JvmStatic
    fun onClick(view: View, block: () -> Unit) = setDebouncedClickListener(view, block = block)

    @JvmStatic
    fun click(view: View, block: () -> Unit) = setDebouncedClickListener(view, block = block)

    /** A view takes taps only while it is shown, enabled and clickable. */
    @JvmStatic
    fun isClickable(view: View?): Boolean = view != null && view.isShown && view.isEnabled && view.isClickable
}
