/*
 * Lets a horizontal RecyclerView share drags with its parent. On down it records the start point
 * and claims the gesture. On each move, a mostly vertical drag, or a horizontal drag that pushes
 * past the first or last fully visible item, lets the parent intercept again.
 */
package com.ss.android.application.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SlideRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : RecyclerView(context, attrs, defStyle) {
    /**
     * Down-point coordinates, truncated to whole pixels; move events measure their offset against
     * these.
     */
    var startX = 0
    var startY = 0


    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = ev.x.toInt()
                startY = ev.y.toInt()

                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val differentX = (ev.x - startX).toInt()
                val differentY = (ev.y - startY).toInt()

                if (Math.abs(differentX) < Math.abs(differentY)) {
                    parent.requestDisallowInterceptTouchEvent(false)
                    return super.dispatchTouchEvent(ev)
                }

                // Hand horizontal drags back to the parent once the list is at either end
                if (layoutManager != null && adapter != null && layoutManager is LinearLayoutManager) {
                    val firstItemPosition = (layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                    val lastItemPosition = (layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()

                    // Example: a down at x 100 and a move to x 130 give differentX 30. With item 0
                    // fully visible the drag pulls toward the start, so the parent may intercept,
                    // while a leftward drag keeps the gesture with the list. When item 0 is not
                    // fully visible, only reaching the last item matters; anywhere in the middle
                    // the earlier request is left as it was.
                    when (firstItemPosition) {
                        0 -> {
                            if (differentX > 0) parent.requestDisallowInterceptTouchEvent(false) else parent.requestDisallowInterceptTouchEvent(true)
                        }
                        else -> {
                            if (lastItemPosition == adapter!!.itemCount - 1) {
                                if (differentX < 0) parent.requestDisallowInterceptTouchEvent(false) else parent.requestDisallowInterceptTouchEvent(true)
                            }
                        }
                    }
                } else {
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
