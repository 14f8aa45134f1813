package com.ss.android.uilib.indicator

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

/**
 * Moves the two ends of a tab indicator while the pager scrolls: in step (linear), or with one
 * end leading and the other following so the indicator stretches and shrinks (smooth, the
 * default, which the companion is).
 */
open class IndicatorInterpolator(private val type: Int) {

    fun getLeftFraction(offset: Float): Float =
        if (type == TYPE_LINEAR) offset else (1 - cos(offset * PI / 2)).toFloat()

    fun getRightFraction(offset: Float): Float =
        if (type == TYPE_LINEAR) offset else sin(offset * PI / 2).toFloat()

    companion object Default : IndicatorInterpolator(1) {
        const val TYPE_LINEAR = 0
        const val TYPE_SMOOTH = 1

        @JvmStatic
        fun fromType(type: Int): IndicatorInterpolator = if (type == TYPE_LINEAR) IndicatorInterpolator(TYPE_LINEAR) else Default
    }
}
