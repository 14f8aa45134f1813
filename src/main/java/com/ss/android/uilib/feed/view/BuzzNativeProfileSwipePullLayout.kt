/*
 * Adds a stretch effect to the swipe layout. While a downward drag is not handled as a refresh,
 * scaleView grows with the drag, and on release it animates back to its original size.
 * onInterceptTouchEvent records the latest down or move position, and onTouchEvent measures each
 * move against it and calls setZoom. animateRestore drives setZoom back toward zero. The original
 * size is taken from the view's measured size at the first touch event, so scaleView must be laid
 * out by then.
 */
package com.ss.android.uilib.feed.view

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ImageView
import world.social.group.video.share.R

/**
 * 下拉时缩放 scaleView，松手后回弹
 */
class BuzzNativeProfileSwipePullLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BuzzNativeProfileSwipeLayout(context, attrs, defStyleAttr) {

    /**
     * Stays at 0 until the first touch event, and the zoom code does nothing while the height is
     * 0.
     */
    var mOriginWidth = 0        // 需要缩放的View初始宽度
    var mOriginHeight = 0       // 需要缩放的View初始高度
    private var mPullLastX = 0f // 上次 Down/Move 手势的 x 坐标
    private var mPullLastY = 0f // 上次 Down/Move 手势的 y 坐标
    /**
     * When null, onTouchEvent only passes events to the parent and no zoom happens.
     */
    var scaleView: ImageView? = null   // 如果指定了需要拉伸的View,这里不为空

    // 拉伸放缩的属性参数
    private var pullRatio = 0.5f // pull恢复至原始比例的放缩比，数值越大回弹动画耗时越长
    /**
     * Example: an original height of 300 and a damping of 0.4 reach the cap at a drag of about
     * 1235 px.
     */
    private var maxZoom = 2.647f    // 最大放缩倍数(避免过拉伸现象)
    private var dampingFactor = 0.4f//阻尼系数，拉伸距离乘以该系数

    /**
     * Each attribute that is not set keeps the same default as the field initialiser.
     */
    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.BuzzNativeProfileListViewPullLayout, defStyleAttr, 0)
        pullRatio = typedArray.getFloat(R.styleable.BuzzNativeProfileListViewPullLayout_nplvPullRatio, 0.5f)
        maxZoom = typedArray.getFloat(R.styleable.BuzzNativeProfileListViewPullLayout_nplvMaxZoom, 2.647f)
        dampingFactor = typedArray.getFloat(R.styleable.BuzzNativeProfileListViewPullLayout_nplvDampingFactor, 0.4f)
        typedArray.recycle()
    }

    /**
     * 带阻尼的拉伸比计算
     */
    private fun setZoom(delta: Float) {
        scaleView?.let { pullView ->
            if (mOriginHeight <= 0) {
                return
            }
            // Example: an original height of 300, a delta of 200 and damping 0.4 give (300 + 80) /
            // 300 ≈ 1.267, so the view becomes 380 high and its width scales by the same ratio.
            val zoomRatio = (mOriginHeight + delta * dampingFactor) / mOriginHeight
            // Past the cap the call changes nothing, so the view keeps its last size below the
            // limit.
            if (zoomRatio > maxZoom) { // 新的放大倍数超过最大放大倍数
                return
            }
            val params = pullView.layoutParams
            params.height = (zoomRatio * mOriginHeight).toInt()
            params.width = (zoomRatio * mOriginWidth).toInt()
            pullView.layoutParams = params
        }
    }

    /**
     * Once this layout owns the gesture, onInterceptTouchEvent stops being called. mPullLastY
     * therefore stays at the last intercepted point, so e.y - mPullLastY is the total drag, and
     * setZoom turns it into an absolute size.
     */
    override fun onTouchEvent(e: MotionEvent): Boolean {
        scaleView?.let { pullView ->
            if (mOriginWidth <= 0 || mOriginHeight <= 0) {
                mOriginWidth = pullView.measuredWidth
                mOriginHeight = pullView.measuredHeight
            }
            when (e.action) {
                MotionEvent.ACTION_MOVE -> {
                    // When canRefresh() is true the move goes only to the parent and no zoom is
                    // applied.
                    if (canRefresh()) {
                        return super.onTouchEvent(e)
                    }
                    // Only downward motion zooms. mPullLastY > 0 skips the case where no position
                    // has been recorded yet.
                    if (e.y > mPullLastY && mPullLastY > 0
                            && mOriginHeight > 0) {
                        setZoom(e.y - mPullLastY)
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (mOriginHeight > 0) {
                        animateRestore()
                    }
                }
            }
        }
        return super.onTouchEvent(e)
    }

    /**
     * Records the position and still leaves the intercept decision to the swipe layout.
     */
    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        if (e.action == MotionEvent.ACTION_DOWN || e.action == MotionEvent.ACTION_MOVE) {
            mPullLastX = e.x
            mPullLastY = e.y
        }
        return super.onInterceptTouchEvent(e)
    }

    /**
     * 回弹动画
     */
    private fun animateRestore() {
        // Starts from the current extra height, so a release with no stretch gives a zero-length
        // animation that ends at the original size.
        scaleView?.let { pullView ->
            val restoreValue = pullView.measuredHeight - mOriginHeight
            // Duration is pullRatio ms per extra px: 40 px at 0.5 gives 20 ms. Each frame passes
            // the remaining value to setZoom divided by dampingFactor, which setZoom applies again.
            val animator = ObjectAnimator.ofFloat(restoreValue.toFloat(), 0f).setDuration((pullRatio * restoreValue).toLong())
            animator.addUpdateListener { animation ->
                val value = animation.animatedValue as Float
                setZoom(if (dampingFactor > 0f) value / dampingFactor else value)
            }
            animator.start()
        }

    }
}
