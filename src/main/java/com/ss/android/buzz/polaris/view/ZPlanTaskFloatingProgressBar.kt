/*
 * Shows a floating reading-reward icon. Its ring progress is set through setProgress, and
 * showCoinAnimation plays a reward sequence over it. The sequence is chained through animator end
 * callbacks. First the progress icon shrinks and fades. Then a Lottie view takes its place and
 * plays once. The icon is restored, a "+amount" toast pops in, and one second after the toast
 * settles, hideToast fades it out. Every step looks up its views by id in the inflated layout, so
 * the layout chosen by getLayoutId has to provide the icon, Lottie, toast and amount views.
 */
package com.ss.android.buzz.polaris.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

class ZPlanTaskFloatingProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AbstractPolarisReadingTimer(context, attrs, defStyleAttr) {
    /**
     * 可拖拽
     */
    override var canDrag: Boolean = false

    override fun getLayoutId(): Int {
        // The layout is read from canDrag each time this is called.
        return if (canDrag) R.layout.polaris_floating_icon_immersive else R.layout.polaris_floating_icon
    }

    /**
     * Reverses the pop-in from showAmountToast. After a 1000 ms start delay, the toast fades and
     * collapses horizontally while the amount text fades, all over 200 ms. The views are left
     * VISIBLE with alpha 0 rather than GONE.
     */
    private fun hideToast() {
        val set = AnimatorSet()
        val translateYAnimator = ObjectAnimator.ofFloat(findViewById(R.id.polaris_read_toast), View.ALPHA, 1F, 0F)
        translateYAnimator.duration = 200
        val toastAnimator = ObjectAnimator.ofFloat(findViewById(R.id.polaris_read_toast), View.SCALE_X, 1F, 0F)
        toastAnimator.duration = 200
        val amountAnimator = ObjectAnimator.ofFloat(findViewById(R.id.polaris_read_toast_amount), View.ALPHA, 1F, 0F)
        amountAnimator.duration = 200
        set.duration = 200
        set.playTogether(toastAnimator, translateYAnimator, amountAnimator)
        set.startDelay = 1000
        set.start()
    }

    override fun setProgress(progress: Int) {
        val ivReadTimer = findViewById<ZPlanTaskProgressBar>(R.id.polaris_icon)
        // Forwards the value to the ring view, which stores it and posts a redraw; 0 to 100 maps
        // to an empty through full circle.
        ivReadTimer.setProgress(progress)
    }

    /**
     * 显示吐司
     */
    private fun showAmountToast(amount: Int) {
        // An amount of 30 yields "+30".
        val toast = "+$amount"
        val toastView = findViewById<SSTextView>(R.id.polaris_read_toast)
        // Alpha is forced to 0 before the views are made visible, so they do not flash at full
        // opacity before the animators run.
        toastView.alpha = 0F
        val toastAmountView = findViewById<SSTextView>(R.id.polaris_read_toast_amount)
        toastAmountView.alpha = 0F
        toastAmountView.text = toast
        toastAmountView.visibility = View.VISIBLE
        toastView.visibility = View.VISIBLE
        val set = AnimatorSet()
        val translateYAnimator = ObjectAnimator.ofFloat(findViewById(R.id.polaris_read_toast), View.ALPHA, 0F, 1F)
        translateYAnimator.duration = 100
        val toastAnimator = ObjectAnimator.ofFloat(findViewById(R.id.polaris_read_toast), View.SCALE_X, 0F, 1F)
        toastAnimator.duration = 360
        val amountAnimator = ObjectAnimator.ofFloat(findViewById(R.id.polaris_read_toast_amount), View.ALPHA, 0F, 1F)
        amountAnimator.duration = 220
        amountAnimator.startDelay = 140
        val amountTranslateYAnimator = ObjectAnimator.ofFloat(findViewById(R.id.polaris_read_toast_amount), View.TRANSLATION_Y, 3F, 0F)
        amountTranslateYAnimator.duration = 220
        amountTranslateYAnimator.startDelay = 140
        // setDuration on an AnimatorSet applies 360 ms to every child, while the 140 ms start
        // delays still hold. The amount text therefore fades in and rises 3 px between 140 ms and
        // 500 ms.
        set.duration = 360
        set.playTogether(toastAnimator, translateYAnimator, amountAnimator, amountTranslateYAnimator)
        set.start()
        // The end of the pop-in chains straight into hideToast, which waits a further second
        // before fading.
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) {
            }

            override fun onAnimationEnd(animator: Animator) {
                hideToast()
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationStart(animator: Animator) {
            }
        })
    }

    /**
     * 播放阅读动画，结束后显示获得的数额
     */
    fun showCoinAnimation(amount: Int) {
        // Loads the reading Lottie composition and its image folder on each call and turns looping
        // off, so the end callback follows a single play.
        findViewById<LottieAnimationView>(R.id.polaris_read_lottie).setAnimation("reading/data.json")
        findViewById<LottieAnimationView>(R.id.polaris_read_lottie).setImageAssetsFolder("reading/images")
        findViewById<LottieAnimationView>(R.id.polaris_read_lottie).loop(false)
        // This listener removes itself when the animation ends, so a completed run leaves no
        // listener behind for the next call.
        findViewById<LottieAnimationView>(R.id.polaris_read_lottie).addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                findViewById<LottieAnimationView>(R.id.polaris_read_lottie).removeAnimatorListener(this)
                // Resets the icon from the zero alpha and 0.2 scale left by the shrink phase
                // below, then makes it visible again.
                findViewById<ZPlanTaskProgressBar>(R.id.polaris_icon).alpha = 1.0F
                findViewById<ZPlanTaskProgressBar>(R.id.polaris_icon).scaleX = 1.0F
                findViewById<ZPlanTaskProgressBar>(R.id.polaris_icon).scaleY = 1.0F
                findViewById<ZPlanTaskProgressBar>(R.id.polaris_icon).visibility = View.VISIBLE
                // The Lottie view is hidden after its single play, and the toast takes over.
                findViewById<LottieAnimationView>(R.id.polaris_read_lottie).visibility = View.GONE
                showAmountToast(amount)
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
        })
        // First phase: over 200 ms the icon fades to 0 and shrinks to 20% on both axes. Only when
        // this ends does the Lottie view appear and play, so the two are never shown at full size
        // together.
        val set = AnimatorSet()
        val translationYAnimator = ObjectAnimator.ofFloat(findViewById<ZPlanTaskProgressBar>(R.id.polaris_icon), View.ALPHA, 1f, 0f)
        val xAnimator = ObjectAnimator.ofFloat(findViewById<ZPlanTaskProgressBar>(R.id.polaris_icon), View.SCALE_X, 1f, 0.2f)
        val yAnimator = ObjectAnimator.ofFloat(findViewById<ZPlanTaskProgressBar>(R.id.polaris_icon), View.SCALE_Y, 1f, 0.2f)
        set.duration = 200
        set.playTogether(xAnimator, yAnimator, translationYAnimator)
        set.start()
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) {
            }

            override fun onAnimationEnd(animator: Animator) {
                // INVISIBLE keeps the icon's layout space while the Lottie view plays in its
                // place.
                findViewById<ZPlanTaskProgressBar>(R.id.polaris_icon).visibility = View.INVISIBLE
                findViewById<LottieAnimationView>(R.id.polaris_read_lottie).visibility = View.VISIBLE
                findViewById<LottieAnimationView>(R.id.polaris_read_lottie).playAnimation()
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationStart(animator: Animator) {
            }
        })
    }
}
