package com.bytedance.i18n.sdk.core.view_preloader.reuse

import android.app.Activity

/** A preloaded view also told of the activity the view cache hands it to. */
interface ViewPreloadCallback : PreloadReuseCallback {
    fun onBindActivity(activity: Activity)
}
