/*
 * Slides and fades a parent title container out of view and back in response to scroll events.
 * onScrolled dispatches to animateHide or animateShow. Each builds a ValueAnimator whose value v
 * sets translationY = -(1 - v) * closeView.bottom and alpha = v. Both flip the shared titleVisible
 * flag at start, so the two directions alternate. An optional ImmersiveScrollHelper, given through
 * attachSnapHelper, has its black mask shown when a hide starts and hidden when a show starts. The
 * container is set GONE after a hide and VISIBLE before a show.
 */
package com.ss.android.buzz.immersive.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.immersive.helper.ImmersiveScrollHelper

/**
 * 作用就是：向上滑动后 ， Close和title移出去
 */
class SlideAnimator : BaseTitleAnimHelper() {

    /**
     * Replaces the base duration with the 400 ms companion constant for both slide directions.
     */
    override val animDuration: Long = durationMs

    /**
     * This stays null until attachSnapHelper is called. Both mask updates use a safe call, so
     * without a helper the slide still runs and no mask changes.
     */
    var snapHelper : ImmersiveScrollHelper?= null
        private set

    override fun attachSnapHelper(immersiveSnapHelper: ImmersiveScrollHelper) {
        snapHelper = immersiveSnapHelper
    }

    /**
     * 向上滑动的时候，执行的动画
     * 从显示 -> 隐藏
     */
    private fun animateHide() {
        if (isAnimating()) return
        if (titleVisible) return

        // The distance is read once, when the animator is built, from closeView's bottom edge in
        // pixels. A later layout change does not alter this run.
        val translation = closeView.bottom

        val animator = ValueAnimator.ofFloat(1f, 0f)

        animator.addUpdateListener {
            val animatedValue = it.animatedValue as Float
            // Example: with a bottom of 120 px and v = 0.25, translationY = -(0.75 * 120) = -90
            // and alpha = 0.25. At v = 0 the container sits 120 px up and is transparent.
            val translationY = -(1 - animatedValue) * translation
            parentTitleViewContainer.translationY = translationY
            parentTitleViewContainer.alpha = animatedValue

            /**
             * translationY的值从0变成-translation
             * alpha的值为1-0
             */
        }

        // 动画开始时更新状态
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                // Setting the flag at start makes a second hide fail the guard, and it is what
                // animateShow later requires to be true.
                titleVisible = true
                // 在动画开始时把blackMask显示出来
                snapHelper?.setBlackMaskVisible(true)
            }

            override fun onAnimationCancel(animator: Animator) {}

            override fun onAnimationEnd(animator: Animator) {

            }

            override fun onAnimationRepeat(animator: Animator) {

            }
        })

        // 动画结束后，隐藏容器
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {}

            override fun onAnimationCancel(animator: Animator) {}

            // This runs after the last frame, when alpha is already 0, so removing the container
            // from layout causes no visible jump. animateShow restores VISIBLE at its own start.
            override fun onAnimationEnd(animator: Animator) {
                // fade_down_out后需要将容器设置为不可见
                applyVisibility(false)

            }

            override fun onAnimationRepeat(animator: Animator) {}
        })

        animator.interpolator = interpolator
        animator.duration = animDuration
        animator.start()
        fadeInAnimator = animator
    }

    /**
     * 向下滑动的时候，执行的动画
     * 从隐藏 -> 显示
     */
    private fun animateShow()  {
        if (isAnimating()) return
        if (!titleVisible) return

        // This uses the same distance as the hide, so a show begins exactly where a completed hide
        // left the container.
        val translation = closeView.bottom

        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.addUpdateListener {
            val animatedValue = it.animatedValue as Float
            // Here v climbs from 0 to 1, so translationY returns from -translation to 0 while
            // alpha rises to 1: the hide path in reverse.
            val translationY = -(1 - animatedValue) * translation
            parentTitleViewContainer.translationY = translationY
            parentTitleViewContainer.alpha = animatedValue
        }

        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                // Clearing the flag here is what lets the next animateHide pass its titleVisible
                // check.
                titleVisible = false
                // 在动画开始时把blackMask隐藏
                snapHelper?.setBlackMaskVisible(false)
                // fade_up_in之前需要先将容器设置为可见
                applyVisibility(true)
            }

            override fun onAnimationCancel(animator: Animator) {}

            override fun onAnimationEnd(animator: Animator) {

            }

            override fun onAnimationRepeat(animator: Animator) {

            }
        })
        animator.interpolator = interpolator
        animator.duration = animDuration
        animator.start()
        fadeOutAnimator = animator
    }

    /**
     * Maps the flag to VISIBLE or GONE. GONE also frees the container's layout space.
     */
    private fun applyVisibility(visible: Boolean) {
        if (visible) {
            parentTitleViewContainer?.visibility = View.VISIBLE
        } else {
            parentTitleViewContainer?.visibility = View.GONE
        }
    }

    /**
     * When animate is false nothing changes: no position, alpha, visibility, mask or flag. The
     * container keeps whatever state the last run left.
     */
    override fun onScrolled(hide: Boolean, recyclerView: RecyclerView, animate: Boolean) {
        if (!animate) {
            return
        }
        if (hide) {
            animateHide()
        } else {
            animateShow()
        }
    }

    companion object {
        private const val durationMs = 400L
    }
}
