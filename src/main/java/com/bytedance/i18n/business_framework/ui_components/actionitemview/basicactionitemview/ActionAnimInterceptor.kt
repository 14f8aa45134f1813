/*
 * Lets an animator implement playAnimation and cancelAnimation instead: the overrides route
 * startAnimation and stopAnimation to them, which bypasses ActionIconAnimator's start and reset
 * defaults.
 */
package com.bytedance.i18n.business_framework.ui_components.actionitemview.basicactionitemview

import android.animation.Animator
import android.widget.ImageView

/** An [ActionIconAnimator] that plays and cancels the animation itself. */
interface ActionAnimInterceptor : ActionIconAnimator {
    fun playAnimation(view: ImageView, animatorListener: Animator.AnimatorListener)

    fun cancelAnimation(view: ImageView)

    override fun startAnimation(view: ImageView, animatorListener: Animator.AnimatorListener) = playAnimation(view, animatorListener)

    override fun stopAnimation(view: ImageView) = cancelAnimation(view)
}
