package com.bytedance.i18n.sdk.core.view_preloader.injection

import android.content.Context
import android.view.View

object ViewCreator {
    /** Builds the view through its (Context) constructor, as a layout would. */
    fun <T : View> create(viewClass: Class<T>, context: Context): T {
        return viewClass.getConstructor(Context::class.java).newInstance(context)
    }
}
