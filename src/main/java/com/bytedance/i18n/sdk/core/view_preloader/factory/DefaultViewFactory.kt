package com.bytedance.i18n.sdk.core.view_preloader.factory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Inflates the layout with the context's own inflater, laid out for the parent but not attached.
 */
object DefaultViewFactory : ViewFactory {
    override fun inflate(context: Context, parent: ViewGroup?, resource: Int, isPreLoadMode: Boolean): View {
        return LayoutInflater.from(context).inflate(resource, parent, false)
    }
}
