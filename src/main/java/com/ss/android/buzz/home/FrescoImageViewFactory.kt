package com.ss.android.buzz.home

import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView

/**
 * Singleton factory function creating a new FrescoImageView bound to the application context, not
 * an activity context.
 */
object FrescoImageViewFactory : (() -> FrescoImageView) {
    override fun invoke(): FrescoImageView {
        val ctx = AppContextHolder.getInstance().getAppContext()
        return FrescoImageView(ctx)
    }
}
