package com.ss.android.uilib.tablayout.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import world.social.group.video.share.R

/**
 * A tab with a title (custom_tab_title) and a red point (custom_tab_red_point) beside it.
 */
class CustomizedTextAndRedPointTabView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    init {
        View.inflate(context, R.layout.uilib_customized_text_red_point_tab_view, this)
    }
}
