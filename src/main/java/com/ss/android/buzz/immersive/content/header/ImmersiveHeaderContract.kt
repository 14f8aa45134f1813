package com.ss.android.buzz.immersive.content.header

import android.view.animation.Interpolator
import com.ss.android.follow.view.base.FollowModel

/** What the immersive card asks of its header presenter. */
interface ImmersiveHeaderContract {
    fun addInterceptor(interceptor: Interpolator)

    fun removeInterceptor(interceptor: Interpolator)

    fun bindFollowModel(model: FollowModel)
}
