/*
 * Keeps the open activities in creation order by adding each one when it is created and removing
 * it when it is destroyed. The list only fills after init; later calls to init register nothing.
 * Reads and writes share one lock, and readers get a copy.
 */
package com.ss.android.uilib.base.page.slideback

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * The app's open activities, oldest first, as a sliding page needs them to find the page below.
 */
object SlideBackActivityStack {
    private val activities = mutableListOf<Activity>()
    private var registered = false

    @JvmStatic
    fun init(application: Application) {
        if (registered) return
        registered = true
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // Lifecycle callbacks come on the main thread, but the lock guards readers on
                // other threads.
                synchronized(activities) { activities.add(activity) }
            }

            override fun onActivityDestroyed(activity: Activity) {
                synchronized(activities) { activities.remove(activity) }
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }

    /** A copy of the stack, oldest first. */
    @JvmStatic
    fun getActivityStack(): List<Activity> = synchronized(activities) { activities.toList() }
}
