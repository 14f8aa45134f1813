/*
 * Holds the title bar's container, close, mute and title views plus the shared duration, easing
 * curve and two optional fade animators for subclasses that animate the title. bindViews must run
 * before any lateinit view is read, otherwise access throws. Subclasses create and start the
 * animators. cancelAnimators and isAnimating act on whichever animators exist.
 */
package com.ss.android.buzz.immersive.view

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import android.widget.ImageView
import androidx.core.view.animation.PathInterpolatorCompat
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

abstract class BaseTitleAnimHelper : TitleAnimHelper {

    lateinit var parentTitleViewContainer: View
    lateinit var closeView: ImageView
    lateinit var muteView: ImageView
    lateinit var titleTextView: SSTextView

    open val animDuration: Long = 200L
    val interpolator: Interpolator = PathInterpolatorCompat.create(0.48f, 0.04f, 0.52f, 0.96f)

    var fadeInAnimator: ValueAnimator? = null
    var fadeOutAnimator: ValueAnimator? = null
    var titleVisible = false

    open fun bindViews(titleView: ViewGroup) {
        parentTitleViewContainer = titleView
        closeView = titleView.findViewById(R.id.close)
        muteView = titleView.findViewById(R.id.mute)
        titleTextView = titleView.findViewById(R.id.title_text)
    }

    override fun cancelAnimators() {
        fadeInAnimator?.cancel()
        fadeOutAnimator?.cancel()
    }

    /**
     * Returns true only when both animators are non-null and at least one is running. If either is
     * still null, the result is false even if the other one runs.
     */
    override fun isAnimating(): Boolean = fadeInAnimator?.let {
        fadeOutAnimator?.let {
            fadeInAnimator?.isRunning == true || fadeOutAnimator?.isRunning == true
        }
    } ?: false
}
