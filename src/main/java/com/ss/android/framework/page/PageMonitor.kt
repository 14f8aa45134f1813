package com.ss.android.framework.page

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.bytedance.i18n.sdk.context.AppContextHolder
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Tells its listeners which page (activity) is shown, and when the shown page changes to another.
 */
object PageMonitor {
    interface PageChangeListener {
        fun onPageShown(page: String?)

        fun onPageChanged(from: String?, to: String?)
    }

    private val listeners = CopyOnWriteArrayList<PageChangeListener>()

    private var installed = false

    private var currentPage: String? = null

    private val callbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityResumed(activity: Activity) {
            val page = activity.javaClass.name
            val previous = currentPage
            currentPage = page
            listeners.forEach { it.onPageShown(page) }
            if (previous != page) {
                listeners.forEach { it.onPageChanged(previous, page) }
            }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

        override fun onActivityStarted(activity: Activity) {}

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivityStopped(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {}
    }

    @Synchronized
    fun addPageChangeListener(listener: PageChangeListener) {
        if (!installed) {
            installed = true
            AppContextHolder.getInstance().getApplication().registerActivityLifecycleCallbacks(callbacks)
        }
        listeners.addIfAbsent(listener)
    }
}
