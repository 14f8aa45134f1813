package com.bytedance.i18n.sdk.core.view_preloader.smart_preload.orderfisrt

import com.bytedance.i18n.sdk.core.view_preloader.smart_preload.frequencyfirst.FrequencyFirstPreloader

/**
 * Preloads the views recorded for an activity, ahead of its creation, for the given scene. The
 * views recorded in this build are the frequency-first records, so those are the ones preloaded.
 */
object OrderFirstPreload {
    fun preload(activityName: String, scene: String) {
        FrequencyFirstPreloader.preloadViews(activityName, taskTask = scene)
    }
}
