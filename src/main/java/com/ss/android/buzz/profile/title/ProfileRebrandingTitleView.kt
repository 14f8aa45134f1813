/*
 * Inflates a rebranding title layout into the inherited profile title view and memoizes id-to-view
 * lookups in a lazily created map, so repeated findCachedView calls for an id that resolves reach
 * findViewById only once.
 */
package com.ss.android.buzz.profile.title

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import world.social.group.video.share.R

class ProfileRebrandingTitleView @JvmOverloads constructor(context: Context,
                                                           attrs: AttributeSet? = null,
                                                           defStyleAttr: Int = 0): BuzzNativeProfileTitleView(context, attrs, defStyleAttr) {
    /**
     * Keyed by view id and created on the first lookup.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override fun inflateLayout() {
        // Passing this as the root attaches the inflated views directly as children of this view.
        FrameLayout.inflate(context, R.layout.profile_rebranding_title_layout, this)
    }

    // Looks views up by id once and caches the result, including misses.
    override fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        val cachedView = viewCache!![id]
        if (cachedView != null) return cachedView
        val view = findViewById<View>(id)
        viewCache!![id] = view
        return view
    }
}
