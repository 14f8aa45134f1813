package com.ss.android.buzz.mediaviewer

import android.animation.ValueAnimator
import android.view.View

/**
 * Fades the viewer's bars and tags: out when the page is toggled to full picture, in when it shows
 * them again. With [ValueAnimator] given and animate set, the fade runs over 200 ms on that
 * animator; otherwise the alpha is set at once.
 */
object MediaViewerAnimator {
    fun applyToggle(view: View, animate: Boolean, animator: ValueAnimator?) = fadeTo(view, 0f, animate, animator)

    fun applyPage(view: View, animate: Boolean, animator: ValueAnimator?) = fadeTo(view, 1f, animate, animator)

    private fun fadeTo(view: View, alpha: Float, animate: Boolean, animator: ValueAnimator?) {
        animator?.cancel()
        if (!animate || animator == null) {
            view.alpha = alpha
            return
        }
        animator.removeAllUpdateListeners()
        animator.setFloatValues(view.alpha, alpha)
        animator.duration = 200L
        animator.addUpdateListener { view.alpha = it.animatedValue as Float }
        animator.start()
    }
}
