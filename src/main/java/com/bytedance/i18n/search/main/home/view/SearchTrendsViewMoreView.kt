/*
 * Inflates the trends view-more row into itself at construction and centers its content
 * horizontally.
 */
package com.bytedance.i18n.search.main.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import world.social.group.video.share.R

class SearchTrendsViewMoreView(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attributeSet, defStyleAttr) {

    init {
        inflate(context, R.layout.search_trends_view_more_layout, this)
        setGravity(Gravity.CENTER)
        setOrientation(LinearLayout.HORIZONTAL)
        // Takes the parent's full width and its content's height, leaving 2dp above and 32dp
        // below.
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
            setMargins(0, 2.dpToPx().toInt(), 0, 32.dpToPx().toInt())
        }
    }

    /**
     * Instances made in code get no attributes and a zero default style.
     */
    constructor(context: Context) : this(context, null, 0)
}
