/*
 * Inflates a fixed layout into this LinearLayout and centers its children; it has no state or
 * behavior beyond construction.
 */
package com.bytedance.i18n.search.search.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import world.social.group.video.share.R

class TrendsViewMoreView(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {
    init {
        // The children are attached to this layout, so the gravity set next applies to them.
        LinearLayout.inflate(context, R.layout.ld, this)
        setGravity(Gravity.CENTER)
    }
}
