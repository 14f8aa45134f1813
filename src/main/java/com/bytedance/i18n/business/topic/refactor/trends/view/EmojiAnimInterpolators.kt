package com.bytedance.i18n.business.topic.refactor.trends.view

import android.view.animation.Interpolator

/** The flying emoji stays opaque for its first 60% and then fades out. */
class AlphaInterpolator : Interpolator {
    override fun getInterpolation(input: Float): Float = if (input < 0.6f) 0f else (input - 0.6f) / 0.4f
}

/** The emoji pops up quickly and then settles through its scale keyframes. */
class ScaleInterpolator : Interpolator {
    override fun getInterpolation(input: Float): Float = 1f - (1f - input) * (1f - input)
}

/** The emoji rises fast and slows down towards the top. */
class TranslationYInterpolator : Interpolator {
    override fun getInterpolation(input: Float): Float = 1f - (1f - input) * (1f - input) * (1f - input)
}
