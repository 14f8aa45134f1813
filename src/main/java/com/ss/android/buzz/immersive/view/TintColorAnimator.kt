/*
 * Fades the title text while tinting the close and mute drawables between two ARGB colors as the
 * list scrolls. The current tint is exposed through getThemeColor. onScrolled picks
 * animateToEndColor or animateToStartColor. Each builds a ValueAnimator.ofArgb whose frames set
 * the tint and store it in currentColor. The shared titleVisible flag, flipped at each start,
 * makes the two directions alternate.
 */
package com.ss.android.buzz.immersive.view

import android.animation.Animator
import android.animation.ValueAnimator
import androidx.recyclerview.widget.RecyclerView

/**
 * 作用是 向上滑动后 && Title透明度改变 与 themeColor随着透明度变化而变化
 */
class TintColorAnimator : BaseTitleAnimHelper() {

    val startColor: Int = 0xFFFFFFFF.toInt()
    val endColor: Int = 0xFF858585.toInt()
    /**
     * Returns the last color written by an update frame, so a caller reading mid-animation gets
     * the in-between tint. Before any animation runs, it is startColor.
     */
    override fun getThemeColor(): Int = currentColor

    private var currentColor: Int = startColor

    private fun animateToEndColor() {
        if (isAnimating()) return
        if (titleVisible) return

        // ofArgb interpolates each of the four channels separately between the two colors.
        val animator = ValueAnimator.ofArgb(startColor, endColor)
        animator.addUpdateListener {
            val colorTo = it.animatedValue as Int
            //随着动画进度变化alpha
            val ratio: Float = 1.0f - it.animatedFraction
            titleTextView.alpha = ratio

            //iv_close_target, iv_mute
            closeView.drawable?.setTint(colorTo)
            muteView.drawable?.setTint(colorTo)

            currentColor = colorTo
        }

        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                // The flag is set at start, so a repeated request toward the end color fails the
                // guard. animateToStartColor requires it to be true.
                titleVisible = true
            }

            override fun onAnimationCancel(animator: Animator) {}

            override fun onAnimationEnd(animator: Animator) {}

            override fun onAnimationRepeat(animator: Animator) {}
        })

        animator.interpolator = interpolator
        animator.duration = animDuration
        animator.start()

        fadeInAnimator = animator
    }

    private fun animateToStartColor() {
        if (isAnimating()) return
        if (!titleVisible) return

        val animator = ValueAnimator.ofArgb(endColor, startColor)
        animator.addUpdateListener {
            val colorTo = it.animatedValue as Int
            //随着动画进度变化alpha
            val ratio: Float = it.animatedFraction
            titleTextView.alpha = ratio

            //iv_close_target, iv_mute
            closeView.drawable?.setTint(colorTo)
            muteView.drawable?.setTint(colorTo)

            currentColor = colorTo
        }

        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                titleVisible = false
            }

            override fun onAnimationCancel(animator: Animator) {}

            override fun onAnimationEnd(animator: Animator) {}

            override fun onAnimationRepeat(animator: Animator) {}
        })

        animator.interpolator = interpolator
        animator.duration = animDuration
        animator.start()

        fadeOutAnimator = animator
    }

    /**
     * When toEnd is true the tint moves toward endColor and the title clears. Otherwise the title
     * and the start color are restored.
     */
    override fun onScrolled(toEnd: Boolean, recyclerView: RecyclerView, animate: Boolean) {
        if (toEnd) {
            animateToEndColor()
        } else {
            animateToStartColor()
        }
    }

}
