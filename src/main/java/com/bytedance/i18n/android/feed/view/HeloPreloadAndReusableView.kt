package com.bytedance.i18n.android.feed.view

import android.app.Activity
import android.view.View
import com.bytedance.i18n.sdk.core.view_preloader.reuse.IPreloadAbleView

/**
 * A feed view that can be preloaded off its activity and reused for another card.
 */
interface HeloPreloadAndReusableView : IPreloadAbleView {
    fun getView(): View = this as View

    /**
     * Same as bindActivity, for views that name the hook this way.
     */
    fun attachActivity(activity: Activity) {
        bindActivity(activity)
    }

    fun onAttachActivity(activity: Activity) {
        bindActivity(activity)
    }

    /**
     * Called when the view is taken back for reuse; implementers reset what they showed.
     */
    fun onRecycle() {}

    /** Clears what the view showed, before it is bound again. */
    fun resetView() {}

    fun onPreload() {}
}
