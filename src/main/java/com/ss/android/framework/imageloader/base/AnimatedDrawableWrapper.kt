package com.ss.android.framework.imageloader.base

import android.graphics.drawable.Drawable
import androidx.vectordrawable.graphics.drawable.Animatable2Compat

/**
 * An animated image as the image loader hands it over: its drawable, how often it plays, and the
 * callbacks told when a play starts and ends.
 */
interface AnimatedDrawableWrapper {
    fun getDrawable(): Drawable?

    fun setLoopCount(loopCount: Int)

    fun registerAnimationCallback(callback: Animatable2Compat.AnimationCallback)

    fun clearAnimationCallbacks()
}
