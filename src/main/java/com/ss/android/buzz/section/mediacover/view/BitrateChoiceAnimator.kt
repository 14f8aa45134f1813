/*
 * Runnable that shows the bitrate choice view and slides it in from its right edge over 200 ms.
 */
package com.ss.android.buzz.section.mediacover.view

import android.animation.ObjectAnimator
import android.view.View
import com.ss.android.application.article.video.view.BitrateChoiceView

class BitrateChoiceAnimator(val view: BitrateChoiceView) : Runnable {
    override fun run() {
        view.visibility = View.VISIBLE
        // The slide starts at the view's own width, so an unmeasured view (width 0) just appears
        // without moving.
        ObjectAnimator.ofFloat(view, "translationX", view.width.toFloat(), 0f).apply {
            duration = 200
        }.start()
    }
}
