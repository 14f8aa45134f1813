package com.ss.android.buzz.immersive.content.header

import android.view.animation.Interpolator
import com.ss.android.buzz.section.head.BuzzHeaderContract

/**
 * The immersive card's author head: the topic head, plus the interpolators that its presenter
 * hands on for the head's animations.
 */
interface BuzzImmersiveHeaderView : BuzzHeaderContract.TopicHeadView {
    fun addInterceptor(interceptor: Interpolator)

    fun removeInterceptor(interceptor: Interpolator)
}
