/*
 * Wraps a view in a frame that watches each gesture before its children, so that a sideways drag
 * stays with a nested ViewPager2 instead of the outer pager. On a down touch it stops every
 * ancestor from intercepting. Once a move passes the touch slop, it hands the gesture back to the
 * parent unless the drag is mostly horizontal and the inner pager can still scroll that way.
 * startX and startY carry the down point to the later moves of the same gesture.
 */
package com.ss.android.uilib.viewpager2

import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * Wraps a view that holds a horizontal ViewPager2 for a page of an outer pager: a sideways drag
 * that the inner pager can still follow is kept from the outer one.
 */
fun View.wrapForViewPager2(): View {
    val host = NestedPagerHost(this)
    // The host takes over the child's layout params, so it fits where the child was. The view must
    // not already have a parent, because addView throws for a child that has one.
    host.layoutParams = layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    host.addView(this, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    return host
}

private class NestedPagerHost(child: View) : FrameLayout(child.context) {
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var startX = 0f
    private var startY = 0f

    /**
     * A depth-first search that returns the first ViewPager2 in child order. When there is none,
     * the parent gets the gesture back after the slop.
     */
    private fun innerPager(view: View): ViewPager2? = when (view) {
        is ViewPager2 -> view
        is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { innerPager(view.getChildAt(it)) }.firstOrNull()
        else -> null
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = e.x
                startY = e.y
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = e.x - startX
                val dy = e.y - startY
                if (abs(dx) > touchSlop || abs(dy) > touchSlop) {
                    val pager = innerPager(this)
                    // A drag to the right (dx > 0) asks whether the pager can scroll back (-1).
                    // For example, with dx 30 and dy 5 on the pager's first page, this is false,
                    // so the outer pager takes over.
                    val inner = abs(dx) > abs(dy) && pager != null && pager.canScrollHorizontally(if (dx > 0) -1 else 1)
                    parent?.requestDisallowInterceptTouchEvent(inner)
                }
            }
        }
        // The host never claims the gesture for itself.
        return super.onInterceptTouchEvent(e)
    }
}
