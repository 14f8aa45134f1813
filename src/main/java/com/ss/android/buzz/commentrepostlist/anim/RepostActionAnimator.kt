/*
 * Drives the repost icon's tap animation with view Animations: start marks it busy and plays a
 * fade-out and shrink, and that set's end listener sets the scene's icon and plays a fade-in and
 * grow. start also shows a PlusOneAnimHelper popup beside the icon, built once and reused. reset
 * clears any running animation and restores the icon and the busy flag.
 */
package com.ss.android.buzz.commentrepostlist.anim

import android.animation.Animator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.OvershootInterpolator
import android.view.animation.ScaleAnimation
import android.widget.ImageView

import com.bytedance.i18n.business_framework.ui_components.actionitemview.basicactionitemview.ActionIconAnimator
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.ss.android.uilib.utils.DimensionUtils
import com.ss.android.buzz.commentrepostlist.CommentRepostListItemView
import com.ss.android.buzz.regiongate.BuzzSettingsKey
import com.ss.android.uilib.base.PlusOneAnimHelper

import world.social.group.video.share.R

/**
 * Fades and shrinks the action icon out, sets the icon for the scene, then fades and grows it back in.
 */
class RepostActionAnimator(
    private val imageView: ImageView,
    private val scene: CommentRepostListItemView.Companion.CommentRepostScene
) : ActionIconAnimator {

    /**
     * Built on the first start call and reused on every later one.
     */
    private var popupWindow: PlusOneAnimHelper? = null
    /**
     * Set by start and cleared only by reset.
     */
    private var animating: Boolean = false
    private val fadeOut = AlphaAnimation(1.0f, 0.0f)
    private val fadeIn = AlphaAnimation(0.0f, 1.0f)
    /**
     * Both scales pivot at the view's centre, so the icon shrinks to 60% and grows back in place.
     */
    private val scaleUp = ScaleAnimation(
            0.6f, 1f, 0.6f, 1f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f)
    private val scaleDown = ScaleAnimation(
            1f, 0.6f, 1f, 0.6f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f)

    private val overshootInterpolator = OvershootInterpolator(2.0f)

    /**
     * The interpolator is not shared, so the scales overshoot while the fades keep their own
     * interpolators.
     */
    private val outSet = AnimationSet(false)

    private val inSet = AnimationSet(false)

    /**
     * Fixed at construction. When the setting is enabled, every scene gets one drawable. Otherwise
     * COMMENT gets one drawable and every other scene gets another.
     */
    private var iconRes = run {
        val shouldChangeIcon =
            ClassRegistry.require(BuzzSettingsKey::class.java, 183, 2).isEnabled()
        if (shouldChangeIcon) R.drawable.mx
        else {
            if (scene == CommentRepostListItemView.Companion.CommentRepostScene.COMMENT) {
                R.drawable.mv
            } else {
                R.drawable.n4
            }
        }
    }

    init {
        initAnimations()
    }

    private fun initAnimations() {
        // The out phase takes 100 ms and the in phase 200 ms, about 300 ms in all.
        scaleDown.duration = 100
        scaleUp.duration = 200
        fadeOut.duration = 100
        fadeIn.duration = 200
        scaleDown.interpolator = overshootInterpolator
        scaleUp.interpolator = overshootInterpolator

        outSet.addAnimation(fadeOut)
        outSet.addAnimation(scaleDown)

        inSet.addAnimation(fadeIn)
        inSet.addAnimation(scaleUp)

        setupEndListener(imageView)
    }

    private fun setupEndListener(imageView: ImageView) {
        outSet.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                // do nothing
            }

            // The drawable changes while the icon is faded and shrunk, so the swap is hidden
            // before the in set plays.
            override fun onAnimationEnd(animation: Animation) {
                imageView.setImageResource(iconRes)
                val animationSet = inSet
                imageView.startAnimation(animationSet)
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
    }

    override fun isAnimating(view: ImageView) = animating

    override fun reset(view: ImageView) {
        view.clearAnimation()
        view.setImageResource(iconRes)
        // Resetting both sets lets the next start replay them from the beginning.
        outSet.reset()
        inSet.reset()
        animating = false
    }

    override fun start(view: ImageView, animatorListener: Animator.AnimatorListener) {
        animating = true
        view.startAnimation(outSet)
        if (popupWindow == null) {
            popupWindow =
                    PlusOneAnimHelper(AppContextHolder.getInstance().getContext())
        }
        // offset is 12 dp in pixels, passed once as given and once negated.
        popupWindow?.show(view, 17, offset, -offset)
    }

    companion object {
        private val offset = DimensionUtils.dpToPx(12).toInt()
    }
}
