/*
 * Opens the fragment's search page on click, ignores null views, and passes the interval on to
 * DebouncedClickListener.
 */
package com.ss.android.buzz.home

import android.view.View
import com.ss.android.uilib.DebouncedClickListener

internal class ThrottledClickListener(
    private val tag: Long,
    interval: Long,
    private val fragment: BuzzHomeTabFragment
) : DebouncedClickListener(interval) {
    override fun onDebouncedClick(v: View?) {
        if (v != null) {
            fragment.openSearchPage()
        }
    }

}
