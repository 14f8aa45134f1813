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

    /** Hears when the app goes to the background, and when the shown page changes to another. */
    interface PageListener {
        fun onBackground(page: String?)

        fun onPageSwitched(fromTab: String?, tab: String?)
    }

    private val pageListeners = CopyOnWriteArrayList<PageListener>()

    private var startedCount = 0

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
                pageListeners.forEach { it.onPageSwitched(previous, page) }
            }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

        override fun onActivityStarted(activity: Activity) {
            startedCount++
        }

        override fun onActivityPaused(activity: Activity) {}

        // The app is in the background once no activity is started any more.
        override fun onActivityStopped(activity: Activity) {
            if (startedCount > 0 && --startedCount == 0) {
                pageListeners.forEach { it.onBackground(currentPage) }
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {}
    }

    @Synchronized
    fun addPageChangeListener(listener: PageChangeListener) {
        install()
        listeners.addIfAbsent(listener)
    }

    @Synchronized
    fun addListener(listener: PageListener) {
        install()
        pageListeners.addIfAbsent(listener)
    }

    /** True while an activity of the app is started, counted from the first listener on. */
    fun isActive(): Boolean = startedCount > 0

    /** The page shown last, or null before any. */
    fun shownPage(): String? = currentPage

    private fun install() {
        if (!installed) {
            installed = true
            AppContextHolder.getInstance().getApplication().registerActivityLifecycleCallbacks(callbacks)
        }
    }
}
