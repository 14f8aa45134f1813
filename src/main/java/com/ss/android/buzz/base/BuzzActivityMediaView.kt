package com.ss.android.buzz.base

/**
 * A media view that plays on a page (BuzzAbsActivity.registerMediaView): the page pauses and
 * resumes it with itself.
 */
interface BuzzActivityMediaView {
    fun getIsMediaViewFocusing(): Boolean

    fun isMediaViewPlaying(): Boolean

    fun pauseByActivity()

    fun resumeByActivity()

    fun cancelPlayByActivity()
}
