/*
 * Contract for a preloadable, globally reusable cover view that callers bind with image data and
 * size, then with padding and margin values, then with click, GIF and event-tracking actions.
 */
package com.ss.android.buzz.section.mediacover.view

import android.graphics.drawable.Drawable
import android.view.View
import com.bytedance.i18n.android.feed.view.HeloPreloadAndGlobalReusableView
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.feed.gif.GifListener
import com.ss.android.framework.statistic.params.EventParamHelper

interface PreloadableBzCoverView : HeloPreloadAndGlobalReusableView {
    /**
     * backgroundColor defaults to null and foreground to 0, so callers may leave them out.
     */
    fun bindData(backgroundColor: String? = null, image: BzImage, width: Int, height: Int, defaultColorDrawable: Drawable?, placeholderView: View?, foreground: Int = 0)

    fun setCoverPadding(paddingLeft: Float, paddingRight: Float, paddingTop: Float, paddingBottom: Float)

    /** Rounds the cover's four corners by the given radii. */
    fun setMargins(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float)

    /**
     * position, adjustBounds and isAutoPlay are supplied together with the listeners in one call.
     */
    fun bindActions(eventParamHelper: EventParamHelper, gifCallback: GifListener?, itemClickListener: View.OnClickListener, position: Int, adjustBounds: Boolean, isAutoPlay: Boolean)
}
