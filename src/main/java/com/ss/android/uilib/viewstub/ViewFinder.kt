/*
 * Resolves a view that may still be a ViewStub into its real content. The first call on a stub
 * either inflates it or swaps in a supplied view, gives that view the stub's id if it has one,
 * tags it back to the stub and caches it on the stub under originViewTagId. Later calls return the
 * cached view, and hasOriginView and setSelfOrOriginVisibility read that cache. The lookup
 * functions return non-stub views unchanged, and ViewFinder exposes them as static methods.
 */
package com.ss.android.uilib.viewstub

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.LogUtils
import world.social.group.video.share.R

/*
 * find view, 统一管理 ViewStub inflate
 */

private val originViewTagId = R.id.stubview_tag_origin_view_66666

/**
 * get from origin view, then will inflate if view stub
 */
fun <T : View> View.getOriginView(): T {
    return (if (this is ViewStub) {
        inflateStub(this)
    } else {
        this
    }) as T
}

private fun inflateStub(viewStub: ViewStub): View {
    val viewObj = viewStub.getTag(originViewTagId)
    if (viewObj != null) {
        // An inflated stub has left its parent, so calling inflate() on it again would fail; the
        // cached view is returned instead.
        return viewObj as View
    }
    if (viewStub.context is Activity) { // 使用默认的 LayoutInflater
        viewStub.layoutInflater = null
    }
    val view = viewStub.inflate()
    view.setTag(R.id.view_stub_6666, viewStub)
    if (viewStub.id != View.NO_ID) {
        // The stub's id overrides any inflatedId that inflate() applied, so lookups by the stub's
        // id find the content.
        view.id = viewStub.id
    }
    // An inflatedId of 0 or -1 counts as unset. Only a set value that differs from the stub's id
    // is reported, as a logged exception rather than a throw.
    if (viewStub.inflatedId != 0
        && viewStub.inflatedId != -1
        && viewStub.id != View.NO_ID
        && viewStub.inflatedId != viewStub.id
    ) {
        LogUtils.logException(CoreUtils.logger, Exception("inflate id must be same with id"), true)
    }
    viewStub.setTag(originViewTagId, view)
    return view
}

/**
 * 是否已经初始化
 */
fun ViewStub.hasOriginView(): Boolean {
    return getTag(originViewTagId) != null
}

fun <T : View> View.getOriginViewFromPreloader(
    fetchView: () -> View
): T {
    return (if (this is ViewStub) {
        inflateFromPreloader(this, fetchView)
    } else {
        this
    }) as T
}

fun View.setSelfOrOriginVisibility(visibility: Int) {
    if (this is ViewStub) {
        if (hasOriginView()) {
            inflateStub(this).visibility = visibility
        } else {
            // An unfilled stub is inflated only when it must be shown or take up space; GONE
            // leaves it unfilled.
            if (visibility == View.VISIBLE || visibility == View.INVISIBLE) {
                inflateStub(this).visibility = visibility
            }
        }
    } else {
        this.visibility = visibility
    }
}

fun View.tryInflateViewFromPreloader(
    inflateView: () -> View
): View {
    var inflatedView: View? = null
    if (this is ViewStub) {
        // Swaps the view in at the stub's index with the stub's layout params, but caches nothing,
        // copies no id and sets no back-reference, so hasOriginView stays false for this stub.
        val viewGroup = parent as ViewGroup
        val index = viewGroup.indexOfChild(this)
        inflatedView = inflateView()
        viewGroup.removeViewInLayout(this)
        viewGroup.addView(inflatedView, index, layoutParams)
    } else {
        LogUtils.logException(CoreUtils.logger, Exception("${this::class} is not ViewStub, can not inflateView, please check it!"), true)
    }
    // A receiver that is not a stub is returned as is after the logged exception.
    return inflatedView ?: this
}

private fun inflateFromPreloader(
    viewStub: ViewStub,
    fetchView: () -> View
): View {
    val viewObj = viewStub.getTag(originViewTagId)
    if (viewObj != null) {
        return viewObj as View
    }
    if (viewStub.context is Activity) { // 使用默认的 LayoutInflater
        viewStub.layoutInflater = null
    }

    val view = fetchView()
    view.setTag(R.id.view_stub_6666, viewStub)

    val viewGroup = viewStub.parent as ViewGroup
    val index = viewGroup.indexOfChild(viewStub)
    // removeViewInLayout detaches the stub without requesting a layout; the addView that follows
    // does request one.
    viewGroup.removeViewInLayout(viewStub)
    viewGroup.addView(view, index, viewStub.layoutParams)

    if (viewStub.id != View.NO_ID) {
        view.id = viewStub.id
    }

    if (viewStub.inflatedId != 0
        && viewStub.inflatedId != -1
        && viewStub.id != View.NO_ID
        && viewStub.inflatedId != viewStub.id
    ) {
        LogUtils.logException(CoreUtils.logger, Exception("inflate id must be same with id"), true)
    }
    viewStub.setTag(originViewTagId, view)
    return view
}

/**
 * The same lookups under the name that callers reach them by.
 */
object ViewFinder {
    /** The view that [view] stands for: a stub is inflated on first use, any other view is itself. */
    @JvmStatic
    fun getInflatedView(view: View): View = view.getOriginView()

    /** The same, for a stub that is filled with the view [fetchView] gives (a preloaded one, say). */
    @JvmStatic
    fun inflate(view: View, fetchView: () -> View): View = view.getOriginViewFromPreloader(fetchView)

    /**
     * Same as inflate.
     */
    @JvmStatic
    fun getOrInflate(view: View, fetchView: () -> View): View = view.getOriginViewFromPreloader(fetchView)

    /**
     * Same as getInflatedView.
     */
    @JvmStatic
    fun resolve(view: View): View = view.getOriginView()

    /**
     * Same as inflate.
     */
    @JvmStatic
    fun resolveWith(view: View, fetchView: () -> View): View = view.getOriginViewFromPreloader(fetchView)
}

/** Inflates the stub once, or gives the view that it inflated before. */
fun ViewStub.inflateViewStub(): View = getOriginView()
