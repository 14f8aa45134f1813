package com.ss.android.buzz.feed.framework

import android.content.Context
import android.util.AttributeSet
import com.ss.android.uilib.feed.SwipeRefreshLayoutCustom

/** The pull-to-refresh container of a FeedFragment's list. */
class MainFeedSwipeRefreshLayoutCustom @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SwipeRefreshLayoutCustom(context, attrs) {

    /** Places the progress spinner: it is pulled from [start] to [end], in px from the top. */
    fun setProgressOffsets(scale: Boolean, start: Int, end: Int) = setProgressViewOffset(scale, start, end)
}
