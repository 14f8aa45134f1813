/*
 * Keeps the custom swipe-refresh layout from taking a mostly sideways drag as a pull-to-refresh.
 * onInterceptTouchEvent records the down point. On each move it checks two things: the total
 * horizontal travel since down, and the travel since the last recorded point. onTouchEvent moves
 * that last point forward once this layout owns the gesture. interceptType, set from outside, can
 * turn interception off entirely.
 */
package com.ss.android.uilib.feed.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import com.ss.android.uilib.feed.SwipeRefreshLayoutCustom

/**
 * 主要用于解决Native Profile下拉刷新手势与左右滑动手势冲突问题
 */
open class BuzzNativeProfileSwipeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : SwipeRefreshLayoutCustom(context,attrs) {
    /**
     * Set only on ACTION_DOWN while interception is active, and used for the total sideways travel
     * check.
     */
    private var mDownX = 0f
    var mLastX = 0f
    var mLastY = 0f

    /**
     * View可以被拖动的最小距离
     */
    private var mTouchSlop = 0

    /**
     * 0 lets this layout take the pull-down gesture; 2 leaves every gesture to the views inside it
     * (a list with its own pull-to-refresh, say).
     */
    private var interceptType = 0

    /**
     * Only 2 is tested below, so any other value behaves like 0.
     */
    fun setInterceptType(type: Int) {
        interceptType = type
    }

    init {
        val viewConfiguration = ViewConfiguration.get(context)
        mTouchSlop = viewConfiguration.scaledTouchSlop
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        mLastX  = e.x
        mLastY = e.y
        return super.onTouchEvent(e)
    }

    /**
     * 明显的“左右滑动”不拦截，详细逻辑如下：
     * 1 MOVE 时，与 down 位置的横向距离超过 mTouchSlop + 60，不拦截
     * 2 相对上次 touch 位置，横向移动不小于纵向移动，不拦截
     * 3 其他情况交给父类判断
     */
    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        // With type 2 no positions are recorded either, so mDownX keeps its old value until the
        // next ACTION_DOWN seen here.
        if (interceptType == 2) {
            return false
        }
        val x = e.x
        val y = e.y
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                mDownX = e.x
                mLastX = x
                mLastY = y
            }
            MotionEvent.ACTION_MOVE -> {
                // mLastX and mLastY are not updated on MOVE here, so dx and dy measure from the
                // down point, or from the last point onTouchEvent saw.
                val dx = x - mLastX
                val dy = y - mLastY
                // Example: with a touch slop of 16 px the limit is 76, so a finger 77 px sideways
                // from down is never intercepted, however far it moved vertically.
                if (Math.abs(e.x - mDownX) > mTouchSlop + 60) {
                    return false
                }
                // Equal travel, such as dx = dy = 10, counts as horizontal and is not intercepted.
                // Only strictly vertical-dominant moves reach the parent's decision.
                if (Math.abs(dx) < Math.abs(dy)) {
                    return super.onInterceptTouchEvent(e)
                } else {
                    return false
                }
            }
        }
        return super.onInterceptTouchEvent(e)
    }

}
