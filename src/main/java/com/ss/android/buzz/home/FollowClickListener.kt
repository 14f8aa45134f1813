/*
 * Click listener debounced by the given interval that passes each accepted non-null view click to
 * the fragment's handleDebouncedClick.
 */
package com.ss.android.buzz.home

import android.view.View
import com.ss.android.uilib.DebouncedClickListener

internal class FollowClickListener(
    private val mCurTime: Long,
    interval: Long,
    private val fragment: BuzzHomeTabFragment,
) :
    DebouncedClickListener(interval) {
    override fun onDebouncedClick(v: View?) {
        v ?: return
        fragment.handleDebouncedClick()
    }
}
