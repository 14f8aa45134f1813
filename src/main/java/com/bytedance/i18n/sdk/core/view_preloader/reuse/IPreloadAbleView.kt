package com.bytedance.i18n.sdk.core.view_preloader.reuse

import android.app.Activity
import android.view.View

/**
 * A view that may be built ahead of time on a context that is not its activity. Once it is
 * attached under an activity, FeedPreloadHelper hands that activity in through bindActivity.
 */
interface IPreloadAbleView {
    fun bindActivity(activity: Activity) {}

    /** Same as bindActivity, for views that name the hook this way. */
    fun attachActivity(activity: Activity) {
        bindActivity(activity)
    }

    fun getView(): View = this as View
}
