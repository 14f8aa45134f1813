/*
 * Animator listener that ignores every callback, including animation end.
 */
package com.ss.android.buzz.profile

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class ProfileAnimatorListener : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
    }

}
