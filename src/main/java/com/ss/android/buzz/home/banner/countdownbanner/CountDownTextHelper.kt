/*
 * Formats a remaining-time count as a four-character "mmss" array and sets vertical slide
 * animations on a TextSwitcher.
 */
package com.ss.android.buzz.home.banner.countdownbanner

import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.TextSwitcher

/**
 *
 * @Description 秒杀倒计时动画逻辑分离
 */
class CountDownTextHelper {

    /**
     * Takes 60 units as a minute and keeps minutes modulo 60, so hours are dropped: 3725 gives 62
     * % 60 = 2 minutes and 5 seconds, returned as ['0','2','0','5'].
     */
    fun formatTime(remaining: Long): CharArray {
        val minute = 60L
        val minutes = ((remaining / minute) % minute).toInt()
        val seconds = (remaining % minute).toInt()
        return ((if (minutes < 10) "0" else "") + minutes.toString() +
            (if (seconds < 10) "0" else "") + seconds)
            .toCharArray()
    }

    /**
     * Uses the layout height as the slide distance, so the new text rises from one height below
     * while the old text leaves one height above, each over 300 ms.
     */
    fun animateTextSwitch(view: TextSwitcher) {
        val height = view.layoutParams.height.toFloat()
        val inAnim = TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, height, Animation.ABSOLUTE, 0f)
        inAnim.duration = 300
        inAnim.interpolator = AccelerateDecelerateInterpolator()
        view.inAnimation = inAnim
        val outAnim = TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, -height)
        outAnim.duration = 300
        outAnim.interpolator = AccelerateDecelerateInterpolator()
        view.outAnimation = outAnim
    }

}
