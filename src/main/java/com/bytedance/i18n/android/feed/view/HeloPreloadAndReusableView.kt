package com.bytedance.i18n.android.feed.view

import android.app.Activity
import android.view.View
import com.bytedance.i18n.sdk.core.view_preloader.reuse.IPreloadAbleView

/**
 * A feed view that can be preloaded off its activity and reused for another card.
 */
interface HeloPreloadAndReusableView : IPreloadAbleView {
    override fun getView(): View = this as View

    /**
     * Same as bindActivity, for views that name the hook this way.
     */
    override fun attachActivity(activity: Activity) {
        bindActivity(activity)
    }

    fun onAttachActivity(activity: Activity) {
        bindActivity(activity)
    }

    fun setActivity(activity: Activity) {
        bindActivity(activity)
    }

    fun onActivityAttached(activity: Activity) {
        bindActivity(activity)
    }

    fun onActivityBound(activity: Activity) {
        bindActivity(activity)
    }

    fun onBindActivity(activity: Activity) {
        bindActivity(activity)
    }

    /**
     * Called when the view is taken back for reuse; implementers reset what they showed.
     */
    fun onRecycle() {}

    fun onViewRecycled() {}

    /** The same, for views that take back what they showed under this name. */
    fun recycle() {}

    /** Called when the view is taken out of the pool for reuse. */
    fun onReuse() {}

    /** Called when a recycled view is taken out for another card. */
    fun onViewReused() {}

    /** Clears what the view showed, before it is bound again. */
    fun resetView() {}

    fun onPreload() {}

    /** Same as onPreload, for views that name the hook this way. */
    fun preload() = onPreload()

    /** Clears what the view showed when it is taken back for reuse. */
    fun reset() {}

    /** Frees what the view holds once it leaves the reuse pool. */
    fun release() {}

    fun onRelease() {}

    fun resetForReuse() {}

    /** Hides what the view showed for its earlier card, before it is bound to another. */
    fun prepareForReuse() {}

    /** Same as reset, for views that name the hook this way. */
    fun onReuseCleanup() {
        reset()
    }

    /** Called when the view has been taken back for reuse, under the name some views give it. */
    fun onRecycled() {}

    /** Puts the view back in the state it had before any bind. */
    fun resetToDefault() {}

    /** Undoes what a bind changed in the view's state, before it shows another card. */
    fun resetState() {}

    /** Called when the view leaves its card; implementers hide what belongs to that card. */
    fun onDetached() {}
}
