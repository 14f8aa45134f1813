package com.bytedance.i18n.search.main.home.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import world.social.group.video.share.R

class SearchTrendsViewMoreView(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attributeSet, defStyleAttr) {

    init {
        inflate(context, R.layout.search_trends_view_more_layout, this)
        // Gravity 17 is CENTER and orientation 0 is HORIZONTAL.
        setGravity(17)
        setOrientation(0)
        // Full width with wrap-content height, 2dp above and 32dp below.
        layoutParams = LinearLayout.LayoutParams(-1, -2).apply {
            setMargins(0, 2.dpToPx().toInt(), 0, 32.dpToPx().toInt())
        }
    }

    constructor(context: Context) : this(context, null, 0)
}
