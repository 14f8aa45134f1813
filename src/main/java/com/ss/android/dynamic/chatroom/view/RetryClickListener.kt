/*
 * Debounced click listener that runs a no-argument retry callback and ignores clicks that arrive
 * with a null view.
 */
package com.ss.android.dynamic.chatroom.view

import android.view.View
import com.ss.android.uilib.DebouncedClickListener

class RetryClickListener(
    private val delay: Long,
    interval: Long = DebouncedClickListener.DEFAULT_INTERVAL,
    private val retry: () -> Unit
) : DebouncedClickListener(interval) {

    override fun onDebouncedClick(v: View?) {
        if (v != null) {
            retry()
        }
    }

}
