package com.bytedance.i18n.sdk.core.view_preloader.reflect

import android.view.ViewGroup
import com.bytedance.i18n.sdk.core.view_preloader.viewpreloader.ViewPreloader

/**
 * Puts the children of a view group back in the view pool, each under its own class, so that the
 * next bind of any view takes them again instead of building new ones.
 */
object ViewRecycler {
    /** With [keepInParent] the children stay in [parent] for the caller to remove. */
    fun recycle(parent: ViewGroup, keepInParent: Boolean) {
        (parent.childCount - 1 downTo 0).map { parent.getChildAt(it) }.forEach {
            ViewPreloader.recycleViewClass(it, !keepInParent)
        }
    }
}
