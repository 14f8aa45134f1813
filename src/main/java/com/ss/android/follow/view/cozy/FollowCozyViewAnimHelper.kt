package com.ss.android.follow.view.cozy

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import com.ss.android.follow.view.base.FollowState

/**
 * Animates a follow button into its new state, in the way its anim type attribute (its ordinal)
 * asks for: NONE shows the state at once, FADE fades the button in.
 */
class FollowCozyViewAnimHelper(private val view: View) {
    enum class AnimType { NONE, FADE }

    private var animType = AnimType.NONE
    private var animator: Animator? = null

    fun setAnimType(ordinal: Int) {
        animType = AnimType.values().getOrElse(ordinal) { AnimType.NONE }
    }

    /**
     * Only a change asked for with animation, to a state other than LOADING, is animated.
     */
    fun animateTo(state: FollowState, withAnim: Boolean) {
        cancelAnimation()
        if (!withAnim || animType == AnimType.NONE || state == FollowState.LOADING) {
            return
        }
        animator = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f).setDuration(300L).also { it.start() }
    }

    fun isAnimating(): Boolean = animator?.isRunning == true

    fun cancelAnimation() {
        animator?.cancel()
        animator = null
        view.alpha = 1f
    }
}
