package com.ss.android.uilib.animation

import android.view.animation.Interpolator
import kotlin.math.PI
import kotlin.math.pow
import kotlin.math.sin

/** Overshoots and settles like a spring; a smaller factor gives faster swings. */
class SpringInterpolator(private val factor: Float) : Interpolator {
    override fun getInterpolation(input: Float): Float {
        return (2.0.pow(-10.0 * input) * sin((input - factor / 4) * (2 * PI) / factor) + 1).toFloat()
    }
}
