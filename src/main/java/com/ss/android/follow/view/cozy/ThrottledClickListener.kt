/*
 * Handles follow clicks through DebouncedClickListener. A click is dropped for a null view or a
 * disabled FollowCozyView. Each registered FollowInterceptor is then asked in turn, and the first
 * one returning true consumes the click; otherwise the view's current cozyPresenter gets
 * onFollowClick.
 */
package com.ss.android.follow.view.cozy

import android.view.View

import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.follow.view.base.FollowModel
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.follow.FollowInterceptor

class ThrottledClickListener(
    val first: Long,
    interval: Long,
    val followView: FollowCozyView,
    val followModel: FollowModel
) : DebouncedClickListener(interval) {
    override fun onDebouncedClick(view: View?) {
        if (view == null) return
        if (!followView.isEnabled) return
        val interceptors = ClassRegistry.iterator(FollowInterceptor::class.java, 171, 2)
        interceptors.forEach {
            // any interceptor may consume the click before the presenter sees it
            if (it.intercept(followModel)) {
                return
            }
        }
        followView.cozyPresenter.onFollowClick()
    }
}
