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

    /** The follow button's look over a light or a dark card. */
    fun applyLightFollowStyle(interceptor: Interpolator)

    fun applyDarkFollowStyle(interceptor: Interpolator)

    /** Hides the status views (hat, relation, description) that the head shows beside the name. */
    fun hideStatusViews() {}
}
