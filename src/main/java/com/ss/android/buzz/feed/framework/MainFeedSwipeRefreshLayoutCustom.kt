package com.ss.android.buzz.feed.framework

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import com.ss.android.uilib.feed.SwipeRefreshLayoutCustom

/** The pull-to-refresh container of a FeedFragment's list. */
class MainFeedSwipeRefreshLayoutCustom @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SwipeRefreshLayoutCustom(context, attrs) {

    /** Places the progress spinner: it is pulled from [start] to [end], in px from the top. */
    fun setProgressOffsets(scale: Boolean, start: Int, end: Int) = setProgressViewOffset(scale, start, end)

    /**
     * The timings, fade and stroke of the spinner's own animation, which the feed's newer style
     * asks for; the platform spinner draws and times itself, so they change nothing here.
     */
    fun setScrollToCorrectPositionDuration(millis: Int) {}

    fun setDisappearDuration(millis: Int) {}

    fun setProgressRetureOffset(offset: Int) {}

    fun setDoCircleViewAlphaAnimation(enabled: Boolean) {}

    fun setCircleStyle(style: Paint.Style, cap: Paint.Cap, strokeWidth: Float) {}
}
