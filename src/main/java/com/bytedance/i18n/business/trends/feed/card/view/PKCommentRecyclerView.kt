package com.bytedance.i18n.business.trends.feed.card.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewParent
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.uilib.sliding.PagerEnabledSlidingPaneLayout

class PKCommentRecyclerView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    i: Int = 0
) : RecyclerView(context, attributeSet, i) {
    private var lastTouchX = 0
    private var lastTouchY = 0

    // Blocks parent touch interception and toggles side sliding on the nearest sliding pane (searching up to 30 levels).
    private fun setParentIntercept(disallow: Boolean) {
        parent.requestDisallowInterceptTouchEvent(disallow)
        var viewParent: ViewParent? = parent
        var depth = 0
        // The depth cap bounds the walk when there is no sliding pane.
        while (depth < 30 && viewParent != null) {
            if (viewParent is PagerEnabledSlidingPaneLayout) {
                viewParent.setProhibitSideslip(disallow)
                return
            }
            viewParent = viewParent.parent
            depth++
        }
    }

    override fun dispatchTouchEvent(motionEvent: MotionEvent?): Boolean {
        if (motionEvent == null) {
            return super.dispatchTouchEvent(motionEvent)
        }
        // Every event first takes the touch stream from the ancestors and stops side sliding on
        // the nearest sliding pane. Only a mostly vertical move, or the end of the gesture, gives it back.
        setParentIntercept(true)
        // 0, 1, 2 and 3 are MotionEvent's DOWN, UP, MOVE and CANCEL.
        when (motionEvent.action) {
            0 -> {
                lastTouchX = motionEvent.x.toInt()
                lastTouchY = motionEvent.y.toInt()
            }
            1 -> {
                lastTouchX = motionEvent.x.toInt()
                lastTouchY = motionEvent.y.toInt()
                setParentIntercept(false)
            }
            2 -> {
                val x = motionEvent.x.toInt()
                val y = motionEvent.y.toInt()
                val i = x - lastTouchX
                // The last position changes only on down, up or cancel, so this delta runs from
                // the start of the gesture. From a down at (100,100), a move to (110,140) gives
                // |10| < |40|, and the parents may take the gesture again.
                if (Math.abs(i) < Math.abs(y - lastTouchY)) {
                    setParentIntercept(false)
                }
            }
            3 -> {
                lastTouchX = motionEvent.x.toInt()
                lastTouchY = motionEvent.y.toInt()
                setParentIntercept(false)
            }
        }
        return super.dispatchTouchEvent(motionEvent)
    }
}
