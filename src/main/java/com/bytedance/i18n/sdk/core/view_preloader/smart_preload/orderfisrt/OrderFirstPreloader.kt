package com.bytedance.i18n.sdk.core.view_preloader.smart_preload.orderfisrt

import android.app.Activity
import android.content.Context
import android.view.View
import com.bytedance.i18n.sdk.core.view_preloader.config.PreloadComponent
import com.bytedance.i18n.sdk.core.view_preloader.viewpreloader.ViewPreloader

object OrderFirstPreloader {
    /**
     * Preloads count views of the layout (by name) or, without one, of the view class, on the
     * activity when one is given, else on a context of the theme.
     */
    fun preloadView(className: String, layoutName: String, themeId: Int, count: Int, tag: String?, context: Context?) {
        if (count <= 0) {
            return
        }
        if (layoutName.isNotEmpty()) {
            val app = PreloadComponent.get().application()
            val layoutId = app.resources.getIdentifier(layoutName, "layout", app.packageName)
            if (layoutId == 0) {
                return
            }
            if (context is Activity) {
                ViewPreloader.scheduleActivityPreload(context, layoutId, viewCount = count)
            } else {
                ViewPreloader.scheduleViewPreload(layoutId, viewCount = count, sceneId = themeId, tag = tag)
            }
        } else if (className.isNotEmpty()) {
            val viewClass = try {
                Class.forName(className).asSubclass(View::class.java)
            } catch (e: Exception) {
                return
            }
            ViewPreloader.scheduleViewClassPreload(viewClass, viewCount = count, sceneId = themeId, tag = tag)
        }
    }
}
