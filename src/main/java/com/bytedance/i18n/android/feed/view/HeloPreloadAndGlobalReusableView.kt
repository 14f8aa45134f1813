package com.bytedance.i18n.android.feed.view

import android.app.Activity

/**
 * A preloadable feed view that may also be recycled into the cache shared between pages.
 */
interface HeloPreloadAndGlobalReusableView : HeloPreloadAndReusableView {
    fun onGlobalRecycle() {}

    /** Called when the view is taken out of the shared cache for another card. */
    fun onReuseView() {}

    /** Shows again the rank label that an earlier card hid. */
    fun showTopNum() {}

    /** Same as bindActivity, for views that name the hook this way. */
    fun onInitActivityRelatedInfo(activity: Activity) {
        bindActivity(activity)
    }
}
