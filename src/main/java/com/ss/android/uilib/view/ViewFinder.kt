package com.ss.android.uilib.view

import android.view.View
import android.view.ViewStub
import java.util.WeakHashMap

/**
 * Resolves a view that may still be a ViewStub: the stub is inflated the first time, and the view
 * it became is handed out after that.
 */
object ViewFinder {
    private val inflated = WeakHashMap<ViewStub, View>()

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T : View> find(view: View): T {
        if (view !is ViewStub) {
            return view as T
        }
        return synchronized(inflated) { inflated.getOrPut(view) { view.inflate() } } as T
    }

    @JvmStatic fun <T : View> findView(view: View): T = find(view)
    @JvmStatic fun <T : View> getView(view: View): T = find(view)
    @JvmStatic fun <T : View> obtain(view: View): T = find(view)
    @JvmStatic fun <T : View> inflateIfNeeded(view: View): T = find(view)
    @JvmStatic fun <T : View> resolve(view: View): T = find(view)
    @JvmStatic fun <T : View> prepare(view: View): T = find(view)
    @JvmStatic fun <T : View> ensureInflated(view: View): T = find(view)
    @JvmStatic fun <T : View> inflate(view: View): T = find(view)
    @JvmStatic fun <T : View> inflateStub(view: View): T = find(view)

    /** Sets the visibility of the view, or of what its stub became; a stub not yet inflated stays so while hidden. */
    @JvmStatic
    fun setViewVisibility(view: View?, visibility: Int) {
        view ?: return
        if (view is ViewStub && visibility != View.VISIBLE && synchronized(inflated) { inflated[view] } == null) {
            return
        }
        find<View>(view).visibility = visibility
    }

    @JvmStatic fun setVisibility(view: View?, visibility: Int) = setViewVisibility(view, visibility)

    /** The top view of the hierarchy that the view is in. */
    @JvmStatic fun findRootView(view: View): View? = view.rootView
}
