package com.ss.android.uilib.follow

import com.ss.android.follow.view.base.FollowModel

/**
 * Asked before a follow button acts on a click; returning true consumes the click.
 */
interface FollowInterceptor {
    fun intercept(model: FollowModel): Boolean
}
