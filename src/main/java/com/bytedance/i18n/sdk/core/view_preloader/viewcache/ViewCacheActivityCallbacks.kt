package com.bytedance.i18n.sdk.core.view_preloader.viewcache

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Drops the cached views built on an activity once it is destroyed, so none outlives it. */
open class ViewCacheActivityCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        ViewCache.release(activity)
    }
}
