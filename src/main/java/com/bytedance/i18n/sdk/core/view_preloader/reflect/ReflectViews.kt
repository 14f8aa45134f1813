package com.bytedance.i18n.sdk.core.view_preloader.reflect

import android.view.View

object ReflectViews {
    /** The views under an item that may be reused with it: the item and all it holds. */
    fun findReuseViews(view: View): List<View> = ViewHierarchy.collectViews(view)
}
