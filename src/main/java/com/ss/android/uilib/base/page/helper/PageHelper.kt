package com.ss.android.uilib.base.page.helper

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.ss.android.framework.statistic.event.FragmentStatisticsProvider
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.page.PageLifecycleListener
import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Follows a page's life for its fragment: whether it is started, resumed and shown, and which
 * listeners hear of each step. Its companion keeps one [ActionDispatcher] per page (fragment or
 * activity), through which the parts of the page send each other actions.
 */
class PageHelper {
    /** Started: between onStart and onStop. */
    @JvmField
    var pageActive = false

    /** Between onResume and onPause. */
    @JvmField
    var pageResumed = false

    /** Resumed and not hidden. */
    @JvmField
    var pageVisible = false

    private val listeners = CopyOnWriteArrayList<PageLifecycleListener>()

    fun addLifecycleListener(listener: PageLifecycleListener) {
        listeners.addIfAbsent(listener)
    }

    fun removeLifecycleListener(listener: PageLifecycleListener) {
        listeners.remove(listener)
    }

    private fun notify(event: Lifecycle.Event) = listeners.forEach { it.onPageEvent(event) }

    fun onFragmentCreate(savedInstanceState: Bundle?) = notify(Lifecycle.Event.ON_CREATE)

    fun onFragmentViewCreated(view: View, savedInstanceState: Bundle?) = Unit

    fun onFragmentStart() {
        pageActive = true
        notify(Lifecycle.Event.ON_START)
    }

    fun onFragmentResume() {
        pageResumed = true
        pageVisible = true
        notify(Lifecycle.Event.ON_RESUME)
    }

    fun onFragmentPause() {
        pageResumed = false
        pageVisible = false
        notify(Lifecycle.Event.ON_PAUSE)
    }

    fun onFragmentStop() {
        pageActive = false
        notify(Lifecycle.Event.ON_STOP)
    }

    fun onFragmentDestroyView() = Unit

    fun onFragmentDestroy() {
        notify(Lifecycle.Event.ON_DESTROY)
        listeners.clear()
    }

    fun onSaveInstanceState(outState: Bundle) = Unit

    fun onRequestPermissionsResult(fragment: Fragment, requestCode: Int, permissions: Array<String>, grantResults: IntArray) = Unit

    /**
     * The event parameters of [fragment]'s page: they read through to those of the page that holds
     * it (its parent fragment, else its activity) and start with the values saved before a
     * recreation.
     */
    fun createParamHelper(fragment: Fragment, savedInstanceState: Bundle?): EventParamHelper {
        val parent = (fragment.parentFragment as? FragmentStatisticsProvider)?.getStatisticHelper()
            ?: (fragment.activity as? FragmentStatisticsProvider)?.getStatisticHelper()
        return EventParamHelper(parent, fragment.javaClass.name).apply {
            EventParamHelper.restoreInstanceState(this, savedInstanceState)
        }
    }

    companion object {
        private val dispatchers = WeakHashMap<Any, ActionDispatcher>()

        /** The dispatcher of [page], a fragment, an activity or a context that wraps one; made on first use. */
        @JvmStatic
        fun getActionDispatcher(page: Any?): ActionDispatcher? {
            val key = when (page) {
                is Fragment, is Activity -> page
                is Context -> activityOf(page)
                is View -> activityOf(page.context)
                else -> null
            } ?: return null
            return synchronized(dispatchers) {
                dispatchers.getOrPut(key) {
                    if (key is Fragment) ActionDispatcher(key.javaClass.name, fragment = key)
                    else ActionDispatcher(key.javaClass.name, key as Context)
                }
            }
        }

        @JvmStatic
        fun getDispatcher(page: Any?): ActionDispatcher? = getActionDispatcher(page)

        /** The dispatcher of the fragment's page, which a fragment always has. */
        @JvmStatic
        fun getPageId(fragment: Fragment): ActionDispatcher = getActionDispatcher(fragment)!!

        @JvmStatic
        fun findActionDispatcher(page: Any?): ActionDispatcher? = getActionDispatcher(page)

        @JvmStatic
        fun findDispatcher(page: Any?): ActionDispatcher? = getActionDispatcher(page)

        /** The page's dispatcher, as the sections of the page reach one another through it. */
        @JvmStatic
        fun getSectionContext(page: Any?): ActionDispatcher? = getActionDispatcher(page)

        @JvmStatic
        fun actionDispatcherOf(page: Any?): ActionDispatcher? = getActionDispatcher(page)

        private fun activityOf(context: Context?): Activity? {
            var current = context
            while (current is ContextWrapper) {
                if (current is Activity) return current
                current = current.baseContext
            }
            return null
        }
    }
}

/** The action dispatcher of this activity's page. */
fun Activity.pageActionDispatcher(): ActionDispatcher? = PageHelper.getActionDispatcher(this)
