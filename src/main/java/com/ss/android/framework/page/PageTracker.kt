/*
 * Registers one set of activity lifecycle callbacks with the application on the first register
 * call. After that, every activity start and stop goes out to the registered listeners, each
 * naming the activity by its class name. Only start and stop are reported; the other lifecycle
 * calls do nothing. The listeners sit in a copy-on-write list, so one can unregister while it is
 * being told.
 */
package com.ss.android.framework.page

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.bytedance.i18n.sdk.context.AppContextHolder
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Tells its listeners when a page (an activity) starts and stops.
 */
object PageTracker {
    interface PageListener {
        fun onPageStart(activityName: String?)

        fun onPageStop(activityName: String?, fragmentCanonicalName: String?)
    }

    private val listeners = CopyOnWriteArrayList<PageListener>()

    private var installed = false

    private val callbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityStarted(activity: Activity) {
            listeners.forEach { it.onPageStart(activity.javaClass.name) }
        }

        override fun onActivityStopped(activity: Activity) {
            // The fragment name is always null here.
            listeners.forEach { it.onPageStop(activity.javaClass.name, null) }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

        override fun onActivityResumed(activity: Activity) {}

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {}
    }

    @Synchronized
    fun register(listener: PageListener) {
        if (!installed) {
            installed = true
            AppContextHolder.getInstance().getApplication().registerActivityLifecycleCallbacks(callbacks)
        }
        // A listener added twice is told twice, and unregister removes only one copy.
        listeners.add(listener)
    }

    fun unregister(listener: PageListener) {
        listeners.remove(listener)
    }
}
