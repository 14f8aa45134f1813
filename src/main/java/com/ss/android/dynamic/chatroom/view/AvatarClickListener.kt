/*
 * Wraps a (View) -> Unit lambda as a DebouncedClickListener and calls it with the clicked view,
 * but only when that view is non-null.
 */
package com.ss.android.dynamic.chatroom.view

import android.view.View
import com.ss.android.uilib.DebouncedClickListener

class AvatarClickListener(
    private val listener: (View) -> Unit,
    private val delay: Long,
    interval: Long = DebouncedClickListener.DEFAULT_INTERVAL
) : DebouncedClickListener(interval) {

    override fun onDebouncedClick(v: View?) {
        if (v != null) {
            listener(v)
        }
    }

}
