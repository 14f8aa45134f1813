/*
 * A vertical LinearLayout that inflates R.layout.dc into itself and requests full parent width
 * with wrapped height.
 */
package com.ss.android.buzz.section.head.warning

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import world.social.group.video.share.R

class WarningTipsViewV2 @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {

    /**
     * Starts at 2 and is exposed as a plain Java field with no accessor.
     */
    @JvmField
    var mode: Int = 2

    init {
        inflate(context, R.layout.dc, this)
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        orientation = LinearLayout.VERTICAL
    }

    companion object
}
