/*
 * A frame that inflates the rebranding title-and-red-point layout into itself when built, so
 * callers find those child views inside it.
 */
package com.ss.android.uilib.tablayout.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import world.social.group.video.share.R

/**
 * The rebranding style of [CustomizedTextAndRedPointTabView]: its title is a HeloTextView.
 */
class RebrandingCustomizedTextAndRedPointTabView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    init {
        // Passing this frame as root attaches the inflated views to it.
        View.inflate(context, R.layout.uilib_rebranding_text_red_point_tab_view, this)
    }
}
