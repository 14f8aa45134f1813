/*
 * start reads both views' screen positions once, when it is called, and runs all five property
 * animations as one set, so the listener passed in gets a single end for the whole shrink.
 */
package com.ss.android.buzz.home.category.follow.lowfollow.helper

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View

/** Shrinks the window's view into the page's view it came from (300 ms), fading it out. */
class LowFollowDismissAnimator(private val target: View, private val dialogView: View) {
    fun start(listener: Animator.AnimatorListener) {
        val to = IntArray(2).also { target.getLocationOnScreen(it) }
        val from = IntArray(2).also { dialogView.getLocationOnScreen(it) }
        // dx and dy move the window's centre onto the target's centre. For example, a target at x
        // 100 and 40 wide, with a window at x 0 and 200 wide, gives dx = 120 - 100 = 20.
        val dx = (to[0] + target.width / 2f) - (from[0] + dialogView.width / 2f)
        val dy = (to[1] + target.height / 2f) - (from[1] + dialogView.height / 2f)
        AnimatorSet().apply {
            duration = 300
            playTogether(
                ObjectAnimator.ofFloat(dialogView, "scaleX", 1f, 0f),
                ObjectAnimator.ofFloat(dialogView, "scaleY", 1f, 0f),
                ObjectAnimator.ofFloat(dialogView, "translationX", 0f, dx),
                ObjectAnimator.ofFloat(dialogView, "translationY", 0f, dy),
                ObjectAnimator.ofFloat(dialogView, "alpha", 1f, 0f)
            )
            addListener(listener)
            start()
        }
    }
}
