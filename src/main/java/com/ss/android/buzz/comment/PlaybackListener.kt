package com.ss.android.buzz.comment

/** A page of the detail page's lists that tells whether its list can still scroll toward its top. */
interface PlaybackListener {
    fun canScrollUp(): Boolean
}
