package com.bytedance.i18n.business.topic.framework.view.drag

import android.content.Context
import android.widget.OverScroller

/** How far a drag that is let go with a velocity carries on, as a fling of the platform would. */
class DragScrollHelper(context: Context) {
    private val scroller = OverScroller(context)

    /** The distance, in pixels and with the velocity's sign, that a fling at velocityY travels. */
    fun getScrollOffset(velocityY: Float): Int {
        scroller.fling(0, 0, 0, velocityY.toInt(), 0, 0, Int.MIN_VALUE, Int.MAX_VALUE)
        val distance = scroller.finalY
        scroller.forceFinished(true)
        return distance
    }
}
