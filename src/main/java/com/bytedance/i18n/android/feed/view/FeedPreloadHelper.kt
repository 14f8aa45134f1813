package com.bytedance.i18n.android.feed.view

import android.view.View
import com.bytedance.i18n.sdk.core.view_preloader.reuse.IPreloadAbleView
import com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewReuseHelper

/**
 * Called as a preloaded feed view is attached: finds the activity that now holds it, through the
 * contexts of its parents, and binds it to the view once.
 */
object FeedPreloadHelper {
    @JvmStatic
    fun preload(view: Any) {
        if (view !is IPreloadAbleView || !ViewReuseHelper.takePending(view)) {
            return
        }
        var current: Any? = view
        while (current is View) {
            val activity = ViewReuseHelper.findActivity(current.context)
            if (activity != null) {
                view.bindActivity(activity)
                return
            }
            current = current.parent
        }
        // Not under an activity yet: keep waiting for the next attach.
        ViewReuseHelper.register(view, (view as View).context)
    }

    @JvmStatic
    fun onViewAttached(view: Any) = preload(view)

    @JvmStatic
    fun onAttached(view: Any) = preload(view)

    @JvmStatic
    fun onAttachedToWindow(view: Any) = preload(view)

    @JvmStatic
    fun preloadView(view: Any) = preload(view)

    @JvmStatic
    fun preloadOnAttach(view: Any) = preload(view)

    @JvmStatic
    fun release(view: Any) = preload(view)
}
