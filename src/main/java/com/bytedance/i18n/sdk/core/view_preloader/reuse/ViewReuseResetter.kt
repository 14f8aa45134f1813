package com.bytedance.i18n.sdk.core.view_preloader.reuse

import android.view.View
import com.bytedance.i18n.sdk.core.view_preloader.reflect.ViewHierarchy

object ViewReuseResetter {
    /** Before a view goes back into the cache, it and each reusable view under it reset their state. */
    fun reset(view: View) {
        ViewHierarchy.collectViews(view).forEach { (it as? IReuseAbleView)?.onReuse() }
    }
}
