/*
 * A full-screen RelativeLayout that inflates its own layout and holds mutable lists for selected
 * interest ids and interest items.
 */
package com.ss.android.buzz.interest

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import world.social.group.video.share.R
import java.util.LinkedList

class FullScreenSelectInterestView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0


) : RelativeLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.qe, this)
    }

    var selectedInterestIds = LinkedList<Int>()

    var interestItems = LinkedList<Any>()

}
