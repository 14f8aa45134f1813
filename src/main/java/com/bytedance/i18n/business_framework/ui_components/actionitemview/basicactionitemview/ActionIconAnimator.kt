package com.bytedance.i18n.business_framework.ui_components.actionitemview.basicactionitemview

import android.animation.Animator
import android.widget.ImageView

/**
 * Plays the icon animation of a [BasicActionItemView] when it turns selected. Animators implement
 * either startAnimation and stopAnimation, or start and reset, which those forward to.
 */
interface ActionIconAnimator {
    fun isAnimating(view: ImageView): Boolean

    fun startAnimation(view: ImageView, animatorListener: Animator.AnimatorListener) = start(view, animatorListener)

    fun stopAnimation(view: ImageView) = reset(view)

    fun start(view: ImageView, animatorListener: Animator.AnimatorListener) {}

    fun reset(view: ImageView) {}
}
