package com.bytedance.i18n.business.trends.list.ui.anim

import android.view.animation.Interpolator
import android.view.animation.PathInterpolator

/**
 * The easing curves of the trends animations.
 */
object TrendsListAnimInterpolators {
    /**
     * Ease in and out: the highlight and the pulse of an anchored hot word.
     */
    fun interpolator(): Interpolator = PathInterpolator(0.42f, 0f, 0.58f, 1f)

    /**
     * The standard easing (fast out, slow in): the breaking-trends bubble.
     */
    fun standardEasing(): Interpolator = PathInterpolator(0.4f, 0f, 0.2f, 1f)
}
