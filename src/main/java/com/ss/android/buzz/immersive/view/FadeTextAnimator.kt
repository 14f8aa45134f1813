/*
 * Fades a title text view in and out as a RecyclerView scrolls. onScrolled picks the direction,
 * and each direction builds a fresh ValueAnimator on the title's alpha. The shared titleVisible
 * flag makes the two directions alternate: a fade-out sets it true when it starts, and a fade-in
 * runs only while it is true, then clears it. Both directions return early while isAnimating()
 * reports true.
 */
package com.ss.android.buzz.immersive.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 作用是 向上滑动之后，Title会透明度改变 && recycleView canScrollUp
 */
class FadeTextAnimator : BaseTitleAnimHelper() {

    /**
     * 标题从不可见到可见的动画
     */
    private fun fadeIn(recyclerView: RecyclerView) {
        if (isAnimating()) return
        if (!titleVisible) return

        // 如果还能够向上滚动，则不需要显示标题
        if (recyclerView.canScrollVertically(-1)) return

        // Alpha goes from 0 to 1. The view is made VISIBLE in onAnimationStart, so a title left
        // GONE by a finished fade-out shows again as its alpha rises.
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.addUpdateListener { titleTextView.alpha = it.animatedValue as Float }

        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                // The flag flips at start, not at end, so a repeated fade-in request fails the
                // titleVisible guard even before this run finishes.
                titleVisible = false
                titleTextView.visibility = View.VISIBLE
            }

            override fun onAnimationCancel(animator: Animator) {}

            override fun onAnimationEnd(animator: Animator) {}

            override fun onAnimationRepeat(animator: Animator) {}
        })
        animator.duration = animDuration
        animator.interpolator = interpolator
        animator.start()

        fadeOutAnimator = animator
    }

    /**
     * 标题从可见到不可见的动画
     */
    private fun fadeOut() {
        if (isAnimating()) return
        if (titleVisible) return

        // Alpha goes from 1 to 0, and the second listener below sets GONE at the end, so a fully
        // faded title also stops taking layout space.
        val animator = ValueAnimator.ofFloat(1f, 0f)
        animator.addUpdateListener { titleTextView.alpha = it.animatedValue as Float }

        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                titleVisible = true
            }

            override fun onAnimationCancel(animator: Animator) {}

            override fun onAnimationEnd(animator: Animator) {}

            override fun onAnimationRepeat(animator: Animator) {}
        })

        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {

            }

            override fun onAnimationCancel(animator: Animator) {}

            override fun onAnimationEnd(animator: Animator) {
                // doFadeOut后自动设置其不可见
                titleTextView.visibility = View.GONE
            }

            override fun onAnimationRepeat(animator: Animator) {}
        })

        animator.duration = animDuration
        animator.interpolator = interpolator
        animator.start()

        fadeInAnimator = animator
    }

    /**
     * When hide is true the title fades out. Otherwise a fade-in is tried, which also needs the
     * list scrolled to its very top.
     */
    override fun onScrolled(hide: Boolean, recyclerView: RecyclerView, animate: Boolean) {
        if (hide) {
            fadeOut()
        } else {
            fadeIn(recyclerView)
        }
    }
}
