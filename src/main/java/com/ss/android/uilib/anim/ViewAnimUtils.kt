package com.ss.android.uilib.anim

import android.animation.ValueAnimator
import android.view.View

object ViewAnimUtils {
    /** Moves the view's padding, on all sides, to padding over duration ms. */
    @JvmStatic
    fun animatePadding(view: View, padding: Int, duration: Long) {
        ValueAnimator.ofInt(view.paddingLeft, padding).setDuration(duration).apply {
            addUpdateListener {
                val value = it.animatedValue as Int
                view.setPadding(value, value, value, value)
            }
        }.start()
    }
}
