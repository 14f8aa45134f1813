package com.bytedance.i18n.sdk.core.view_preloader.smart_preload.orderfisrt

import android.app.Activity
import android.content.Context
import android.view.View
import com.bytedance.i18n.sdk.core.view_preloader.config.PreloadComponent
import com.bytedance.i18n.sdk.core.view_preloader.smart_preload.frequencyfirst.FrequencyFirstPreloader
import com.bytedance.i18n.sdk.core.view_preloader.viewpreloader.ViewPreloader

object OrderFirstPreloader {
    /**
     * When enabled, preloads the views recorded for the activity under the task tag, so that
     * cancelling the tag drops them. The views recorded in this build are the activity's
     * frequency-first records, the same for every scene.
     */
    fun preloadActivity(activityName: String, scene: String, enabled: Boolean, taskTag: String) {
        if (enabled) {
            FrequencyFirstPreloader.preloadViews(activityName, taskTask = taskTag)
        }
    }

    /** The activity opens under the task tag: the views recorded for it are preloaded under that tag. */
    fun registerActivity(activityName: String, taskTag: String) = preloadActivity(activityName, taskTag, true, taskTag)

    /**
     * Preloads, for the activity's scene under the task tag, the views of each class that the map
     * names, as many as it gives, on a context of the theme; a priority below 1 preloads nothing.
     */
    fun preload(activityName: String, scene: String, themeId: Int, taskTag: String, priority: Int, views: Map<String, Int>) {
        if (priority < 1) {
            return
        }
        views.forEach { (className, count) -> preloadView(className, "", themeId, count, taskTag, null) }
    }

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
