/*
 * Drives a Lottie animation on the item's icon. Each method acts only when the view is a
 * LottieAnimationView; otherwise it does nothing or reports that nothing is animating.
 */
package com.bytedance.i18n.business_framework.ui_components.actionitemview.basicactionitemview

import android.animation.Animator
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView

class LottieIconAnimator(private val lottieFile: String) : ActionIconAnimator {

    override fun startAnimation(view: ImageView, animatorListener: Animator.AnimatorListener) {
        (view as? LottieAnimationView)?.run {
            this.setAnimation(lottieFile)
            // Old listeners are removed so only the given one hears this run, which then plays
            // once from the start.
            this.removeAllAnimatorListeners()
            this.addAnimatorListener(animatorListener)
            this.setRepeatCount(0)
            this.setProgress(0f)
            this.playAnimation()
        }
    }

    override fun stopAnimation(view: ImageView) {
        (view as? LottieAnimationView)?.run {
            // Cancel and listener removal happen only while an animation is playing.
            if (this.isAnimating()) {
                this.cancelAnimation()
                this.removeAllAnimatorListeners()
            }
        }
    }

    override fun isAnimating(view: ImageView): Boolean {
        return (view as? LottieAnimationView)?.isAnimating() ?: false
    }
}
