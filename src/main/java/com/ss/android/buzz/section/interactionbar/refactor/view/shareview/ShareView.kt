/*
 * A share button view that plays a two-stage icon animation. First the icon shrinks to 0.8 scale
 * and fades out. Unless that stage is cancelled, the icon then switches to the drawable for the
 * last share platform and grows and fades back in. Every AnimatorSet it starts goes into
 * runningAnimations, which isVisible reads and setVisible cancels and clears. setVisible is the
 * single reset point: it fires the stored callback once, stops all sets and restores the icon's
 * scale, alpha and translation.
 */
package com.ss.android.buzz.section.interactionbar.refactor.view.shareview

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import com.bytedance.i18n.android.feed.settings.IFeedLaunchSettings
import com.bytedance.i18n.business_framework.ui_components.actionitemview.basicactionitemview.BasicActionItemView
import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.application.article.share.base.ShareProvider
import world.social.group.video.share.R

class ShareView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    BasicActionItemView(context, attributeSet, defStyleAttr), ShareViewApi {

    companion object {
        /**
         * This is read once, when the companion object is initialized, and is then shared by every
         * ShareView instance.
         */
        private val animationSetting =
            SettingsManager.obtain(IFeedLaunchSettings::class).whatsAppAnimationSetting
    }

    /**
     * Becomes true when the fade-in ends and goes back to false when setVisible(false) runs.
     */
    private var iconHidden = false
    /**
     * Holds the callback from setVisibilityCallback until setVisible invokes it and then sets it
     * to null.
     */
    private var animationFinishCallback: ((cancel: Boolean) -> Unit)? = null
    private val runningAnimations = ArrayList<AnimatorSet>()
    /**
     * Captured once at construction from the base class's icon, and every animator targets it.
     */
    private val iconView: ImageView = icon

    /**
     * Reports iconHidden and nothing more; no layout work happens here.
     */
    fun inflateLayout(): Boolean = iconHidden

    override fun getView(): View {
        return this
    }

    /**
     * Cancels any running animation, resets the icon and fires a pending callback with false once
     * the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        setVisible(isVisible = false)
    }

    private fun updateIcon() {
        icon.setImageResource(getIconResForPlatform(getLatestAnimationPlatform()))
    }

    private fun getLatestAnimationPlatform(): Int {
        // Asks the loaded ShareProvider for the last share platform, whose value selects the
        // drawable.
        return ClassRegistry.load(ShareProvider::class.java, 265, 2).getLastSharePlatform()
    }

    /**
     * Sets that have finished but were never cleared stay in the list; they do not count because
     * only running sets make this true.
     */
    override fun isVisible(): Boolean = runningAnimations.any {
        it.isRunning
    }

    /**
     * Fades and scales the icon back in, showing the icon of the latest share platform.
     */
    private fun stopIconAnimation() {
        val animScaleX = ObjectAnimator()
        val animScaleY = ObjectAnimator()
        val animAlpha = ObjectAnimator()
        val animSet = AnimatorSet()

        // With REVERSE mode the scale bounces between 0.8 and 1. For example, with repeatCount 2
        // it goes 0.8 to 1 to 0.8 to 1, and the reset in setVisible puts it at 1 either way.
        animScaleX.apply {
            target = iconView
            setFloatValues(0.8f, 1f)
            propertyName = "scaleX"
            duration = animationSetting.animationDuration
            repeatCount = animationSetting.animationRepeatCount
            repeatMode = ObjectAnimator.REVERSE
        }

        animScaleY.apply {
            target = iconView
            setFloatValues(0.8f, 1f)
            propertyName = "scaleY"
            duration = animationSetting.animationDuration
            repeatCount = animationSetting.animationRepeatCount
            repeatMode = ObjectAnimator.REVERSE
        }

        // No duration is set here, so the alpha uses the animator's default duration, because the
        // set does not override its children's durations.
        animAlpha.apply {
            target = iconView
            propertyName = "alpha"
            setFloatValues(0f, 1f)
        }

        animSet.apply {
            interpolator = AccelerateDecelerateInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                // The drawable is swapped when the fade-in starts, so the icon reappears already
                // showing the new platform.
                override fun onAnimationStart(animation: Animator) {
                    updateIcon()
                }
            })
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}
                // Once the fade-in ends, iconHidden is marked true and setVisible(true) clears all
                // sets and passes true to any pending callback.
                override fun onAnimationEnd(animation: Animator) {
                    iconHidden = true
                    setVisible(true)
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}
            })
            playTogether(animScaleX, animScaleY, animAlpha)
            start()
        }
        runningAnimations.add(animSet)
    }

    /**
     * Stores the callback and starts the shrink. If the shrink is cancelled, the view resets with
     * false; if it ends normally, the fade-in follows.
     */
    override fun setVisibilityCallback(onAnimationFinish: (cancel: Boolean) -> Unit) {
        animationFinishCallback = onAnimationFinish
        startShrinkAnimation { animationCancelled ->
            if (animationCancelled) {
                setVisible(false)
            } else {
                stopIconAnimation()
            }
        }
    }

    /**
     * onFinish: Whether this animation is stopped with cancel() or not
     */
    private fun startShrinkAnimation(onFinish: (cancel: Boolean) -> Unit) {
        val animScaleX = ObjectAnimator()
        val animScaleY = ObjectAnimator()
        val animAlpha = ObjectAnimator()
        val animSet = AnimatorSet()

        animScaleX.apply {
            target = iconView
            setFloatValues(1f, 0.8f)
            propertyName = "scaleX"
        }

        animScaleY.apply {
            target = iconView
            setFloatValues(1f, 0.8f)
            propertyName = "scaleY"
        }

        animAlpha.apply {
            target = iconView
            propertyName = "alpha"
            setFloatValues(1f, 0f)
        }

        animSet.apply {
            // Android calls onAnimationCancel before onAnimationEnd, so the first listener sets
            // this flag before the second listener reads it.
            var animationCancelled = false

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {
                    animationCancelled = true
                }

                override fun onAnimationStart(animation: Animator) {}
            })
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    onFinish.invoke(animationCancelled)
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}
            })
            playTogether(animScaleX, animScaleY, animAlpha)
            // A duration set on the AnimatorSet applies to all three child animators, so each one
            // runs for 400 ms.
            duration = 400
            start()
        }

        runningAnimations.add(animSet)
    }

    override fun setVisible(isVisible: Boolean) {
        // The callback receives the isVisible argument, then is cleared so it fires at most once
        // for each setVisibilityCallback.
        animationFinishCallback?.invoke(isVisible)
        animationFinishCallback = null

        iconView.clearAnimation()

        // Listeners are removed before cancel() so that ending a set here does not run its end
        // listeners, which would call onFinish or setVisible again.
        runningAnimations.forEach {
            it.removeAllListeners()
            if (it.isRunning) {
                it.cancel()
            }
        }
        // Restores the icon's resting values, because a set cancelled partway would otherwise
        // leave it shrunk or transparent.
        iconView.alpha = 1f
        iconView.scaleX = 1f
        iconView.scaleY = 1f
        iconView.translationY = 0f
        runningAnimations.clear()
        if (!isVisible) {
            iconHidden = false
            setIconViewByState(false)
        }
    }

    private fun getIconResForPlatform(platform: Int): Int {
        // Each known platform number picks its own drawable, and any other number falls back to
        // R.drawable.uq; for example, 2 gives R.drawable.vb and 99 gives R.drawable.uq.
        return when (platform) {
            2 -> {
                R.drawable.vb
            }
            0 -> {
                R.drawable.v7
            }
            5 -> {
                R.drawable.va
            }
            47 -> {
                R.drawable.v8
            }
            1 -> {
                R.drawable.ve
            }
            53 -> {
                R.drawable.vc
            }
            51 -> {
                R.drawable.v9
            }
            50 -> {
                R.drawable.vd
            }
            3 -> {
                R.drawable.vf
            }
            54 -> {
                R.drawable.vh
            }
            30 -> {
                R.drawable.vg
            }
            4 -> {
                R.drawable.v_
            }
            else -> {
                R.drawable.uq
            }
        }
    }
}
