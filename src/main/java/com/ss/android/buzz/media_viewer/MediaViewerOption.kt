package com.ss.android.buzz.media_viewer

/**
 * How the media viewer's pager builds its pages: the enter animation on the start page, the
 * circle crop, the background fade, whether a page is destroyed when it leaves, and stable ids.
 */
class MediaViewerOption(
    private val needEnterAnimation: Boolean,
    private val isCircle: Boolean,
    private val doBackgroundAlpha: Boolean,
    private val deleteDestroy: Boolean,
    private val startPosition: Int,
    private val stableIdEnabled: Boolean
) {
    fun needEnterAnimation() = needEnterAnimation

    fun isCircle() = isCircle

    fun doBackgroundAlpha() = doBackgroundAlpha

    fun deleteDestroy() = deleteDestroy

    fun startPosition() = startPosition

    fun isStableIdEnabled() = stableIdEnabled
}
