/*
 * A FrameLayout that lets the user drag translateView left once that view can no longer scroll
 * right, then animates it back. dispatchTouchEvent records the horizontal step since the previous
 * event. When onInterceptTouchEvent agrees, it cancels the child's gesture and hands the event to
 * onTouchEvent. Moves go through moveBy, which damps each step as the drag nears maxDragDistance
 * and reports to the DragListener. Release or cancel runs springBack.
 */
package com.ss.android.uilib.animator

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PointF
import android.os.SystemClock
import android.util.AttributeSet
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import kotlin.math.abs
import kotlin.math.min

class LottieAnimLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * 动画平移的 View
     */
    private var translateView: View? = null

    /**
     * 手势监听器，只关注关闭手势对应的事件
     */
    private var dragListener: DragListener? = null

    /**
     * 是否开启手势操作
     */
    private var enabled = true

    /**
     * 水平方向上左滑拖动的最大距离
     */
    var maxDragDistance = 200f

    /**
     * 释放手势时拖动比例达到该值则回调 onDragReleased [0, 1]
     */
    var dragThreshold = 0.85f

    fun setTranslateView(translateView: View) {
        this.translateView = translateView
    }

    fun setOndragListener(listener: DragListener) {
        dragListener = listener
    }

    fun setEnable(enable: Boolean) {
        enabled = enable
    }

    interface DragListener {
        /**
         * 拖动比例达到阈值后释放手势时的回调
         */
        fun onDragReleased()

        /**
         * 拖动过程中位移的回调，
         * <translation> translateView 在水平方向上的位移
         * <fraction> [0-1] 归一化的拖动距离比，用于动画缩放等场景
         */
        fun onDragProgress(translation: Float, fraction: Float)
    }

    /**
     * 水平方向上拖动 translateView 的位移
     */
    private val tranX get() = translateView?.translationX ?: 0f

    /**
     * 水平方向上拖动距离的相对值（归一化）
     */
    private val progress get() = if (maxDragDistance == 0f) 1f else abs(tranX / maxDragDistance)

    /**
     * 相邻两次触摸事件在水平方向上的位移量
     */
    private var dragDeltaX = 0f;

    /**
     * Whether translateView can still scroll right, refreshed on each dispatched event while
     * translateView is set.
     */
    private var canScrollForward = true;


    /**
     * 上一次触摸事件的坐标
     */
    private val lastTouch = PointF(0f, 0f)

    private fun springBack() {
        // onDragReleased fires before the return animation starts, judged on the position at
        // release.
        if (progress >= dragThreshold) {
            dragListener?.onDragReleased()
        }
        springAnimator.setFloatValues(tranX, 0f)
        springAnimator.duration = 200
        springAnimator.interpolator = LinearInterpolator()
        // Old listeners are dropped first, so repeated releases don't stack callbacks on the
        // reused animator.
        springAnimator.removeAllUpdateListeners()
        springAnimator.removeAllListeners()
        springAnimator.addUpdateListener { moveBy((it.animatedValue as? Float) ?: 0f) }
            springAnimator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    dragListener?.onDragProgress(0f, 0f)
                    // The damped last frame leaves tranX·progress rather than 0, so the position
                    // is reset exactly here and ancestors may intercept again.
                    translateView?.translationX = 0f
                    requestDisallowInterceptTouchEvent(false)
                }
            })
            springAnimator.start()
    }
    private val springAnimator = ValueAnimator()

    private fun moveBy(distance: Float) {
        // 只处理向左的位移
        val totalDist = if (distance > 0) 0f else distance
        // Only (1 − progress) of the requested step is applied. Example: with maxDragDistance 200
        // and tranX −100 (progress 0.5), a distance of −120 gives −100 + (−20 × 0.5) = −110.
        val targetDist = tranX + (totalDist - tranX) * (1 - progress)
        translateView?.translationX = targetDist
        dragListener?.onDragProgress(
            targetDist,
            min(abs(tranX / maxDragDistance), 1f)
        )
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!enabled) return super.onInterceptTouchEvent(ev)
        if (tranX != 0f) {
            // 滑动关闭时拦截手势事件
            return true
        }
        if (ev.action == MotionEvent.ACTION_MOVE && !canScrollForward && dragDeltaX < 0f) {
            //当 translateView 无法继续向右滚动时，禁止其 touch 事件传递，接手左滑手势
            requestDisallowInterceptTouchEvent(true)
            return true;
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                moveBy(tranX + dragDeltaX)
            }
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> {
                springBack()
            }
        }
        // Consumes every event so the rest of the gesture keeps arriving here.
        return true
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val tv = translateView ?: return super.dispatchTouchEvent(ev)
        canScrollForward = tv.canScrollHorizontally(1)
        // The step is measured only on MOVE; other actions reset it to 0, so the intercept check
        // sees no leftward movement.
        dragDeltaX = if (ev.actionMasked == MotionEvent.ACTION_MOVE) ev.x - lastTouch.x else 0f
        lastTouch.set(ev.x, ev.y)
        // Once taken over, the child gets a synthetic ACTION_CANCEL to end its own gesture, and
        // the event skips the child and goes straight to onTouchEvent.
        if (!tv.canScrollHorizontally(1) && onInterceptTouchEvent(ev)) {
            val now = SystemClock.uptimeMillis()
            val cancelEvent = MotionEvent.obtain(
                now,
                now,
                MotionEvent.ACTION_CANCEL,
                0f,
                0f,
                0
            )
            cancelEvent.source = InputDevice.SOURCE_TOUCHSCREEN
            tv.dispatchTouchEvent(cancelEvent)
            cancelEvent.recycle()
            return onTouchEvent(ev)
        }
        return super.dispatchTouchEvent(ev)
    }
}
