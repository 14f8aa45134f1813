package com.bytedance.i18n.discover.impl

import android.graphics.Color
import android.view.View
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPxInt

/**
 * Styles the discover page for its immersive categories, whose feed runs under the see-through
 * tab bar.
 */
object DiscoverViewStyler {
    /** The feed's top padding: the 48dp of the tab bar that lies over it. */
    fun topPadding(): Int = 48.dpToPxInt()

    /** Over an immersive feed the tab bar casts no shadow. */
    fun adjustTabShadow(tabShadow: View?) {
        tabShadow?.visibility = View.GONE
    }

    /** An immersive bar lets the feed show through it. */
    fun applyImmersiveStyle(view: View?) {
        view?.setBackgroundColor(Color.TRANSPARENT)
    }
}
