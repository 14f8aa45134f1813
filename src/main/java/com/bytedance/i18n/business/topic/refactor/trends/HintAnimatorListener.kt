/*
 * Animator listener that hides the given fragment's UGC bar when its animation ends; the incoming
 * hint-text animation attaches it.
 */
package com.bytedance.i18n.business.topic.refactor.trends

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.animation.Interpolator

class HintAnimatorListener(
    private val widget: TrendsTopicWidgetFragment,
    private val translationY: Float,
    private val interpolator: Interpolator,
    private val duration: Long
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        widget.setUgcBarVisible(false)
    }
}
