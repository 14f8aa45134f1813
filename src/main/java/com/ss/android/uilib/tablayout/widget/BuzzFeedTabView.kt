package com.ss.android.uilib.tablayout.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import world.social.group.video.share.R

/**
 * A title tab of the home feed's tab strip: the title (tv_tab_title) with its message tip.
 */
class BuzzFeedTabView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    init {
        View.inflate(context, R.layout.uilib_buzz_feed_tab_view, this)
    }

    companion object {
        @JvmStatic
        fun create(context: Context): BuzzFeedTabView = BuzzFeedTabView(context)
    }
}
