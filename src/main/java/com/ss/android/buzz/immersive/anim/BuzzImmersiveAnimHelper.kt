/*
 * fadeIn and fadeOut share one interpolator and a 200 ms duration. The colour animators come back
 * unstarted, so callers can gather them and run them at once through startTogether.
 */
package com.ss.android.buzz.immersive.anim

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.Interpolator
import android.widget.TextView
import androidx.core.view.animation.PathInterpolatorCompat

/** The immersive cards' focus animations: the dark cover's fades and the colour shifts of their texts. */
object BuzzImmersiveAnimHelper {
    /**
     * This one curve is used by the fades and is also passed to the colour animators by their
     * callers.
     */
    val mInterpolator: Interpolator = PathInterpolatorCompat.create(0.48f, 0.04f, 0.52f, 0.96f)

    private const val FADE_DURATION = 200L

    fun fadeIn(view: View) {
        // Alpha is reset first, so the fade always starts from fully transparent; the view's
        // visibility is left as it is.
        view.alpha = 0f
        view.animate().alpha(1f).setInterpolator(mInterpolator).setDuration(FADE_DURATION).start()
    }

    fun fadeOut(view: View) {
        // The view is only set to GONE once the fade ends, and fadeIn does not make it visible
        // again.
        view.animate().alpha(0f).setInterpolator(mInterpolator).setDuration(FADE_DURATION)
            .withEndAction { view.visibility = View.GONE }.start()
    }

    /**
     * ArgbEvaluator blends each ARGB channel, so animatedValue is an Int colour partway between
     * the two colours.
     */
    fun createColorAnimator(interceptor: Interpolator, fromColor: Int, toColor: Int, duration: Long,
                            listener: ValueAnimator.AnimatorUpdateListener): ValueAnimator =
        ValueAnimator.ofObject(ArgbEvaluator(), fromColor, toColor).apply {
            interpolator = interceptor
            this.duration = duration
            addUpdateListener(listener)
        }

    /**
     * The cast to Int holds because the evaluator above yields Int colours.
     */
    fun createTextColorAnimator(textView: TextView, interceptor: Interpolator, fromColor: Int, toColor: Int,
                                duration: Long): ValueAnimator =
        createColorAnimator(interceptor, fromColor, toColor, duration,
            ValueAnimator.AnimatorUpdateListener { textView.setTextColor(it.animatedValue as Int) })

    fun startTogether(animators: List<Animator?>) {
        AnimatorSet().apply {
            // Null entries are dropped, so callers can pass animators that were never built.
            playTogether(animators.filterNotNull())
            start()
        }
    }
}
