package com.ss.android.uilib.tablayout.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import world.social.group.video.share.R

/**
 * A tab with an icon and a label (custom_tv_tab_layout holding custom_tv_tab_icon and
 * custom_tv_tab_title), or an image alone (custom_tab_image).
 */
class CustomizedTabView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    init {
        View.inflate(context, R.layout.uilib_customized_tab_view, this)
    }
}
