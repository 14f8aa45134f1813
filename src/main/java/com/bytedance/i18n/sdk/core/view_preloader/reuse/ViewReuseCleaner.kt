package com.bytedance.i18n.sdk.core.view_preloader.reuse

import android.view.View

object ViewReuseCleaner {
    /** Stops what still runs on the view, then resets it as ViewReuseResetter does. */
    fun clean(view: View) {
        view.animate().cancel()
        view.clearAnimation()
        ViewReuseResetter.reset(view)
    }
}
