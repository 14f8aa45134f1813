package com.bytedance.i18n.sdk.core.view_preloader.global_reuse

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.sdk.core.view_preloader.viewpreloader.ViewPreloader

object ReusedViewInflater {
    /** A cached view of the layout for the context's activity, or one inflated now. */
    fun inflate(context: Context, layoutId: Int): View = ViewPreloader.obtainLayoutView(context, layoutId)

    /** The same, a new view taking its layout params from parent, which it is not added to. */
    fun inflate(context: Context, layoutId: Int, parent: ViewGroup?): View =
        ViewPreloader.obtainLayoutView(context, layoutId, parent)
}
