/*
 * Base fragment that keeps the app locale current, fills in event parameters on create and passes
 * visibility checks down to child fragments. onCreate updates the locale before super.onCreate,
 * sets is_fullscreen to 0, copies the View keys to Source keys, and then calls the subclass's
 * addEventParams. Because that call comes last, a subclass's addEventParams runs with the Source
 * keys already filled.
 */
package com.ss.android.buzz.base

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import com.ss.android.application.app.visibility.ChildVisibilityAware
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.page.BaseVisibilityFragment
import com.ss.android.utils.app.ActivityLocaleHelper

abstract class BuzzAbsFragment : BaseVisibilityFragment(), ChildVisibilityAware {

    override fun dispatchVisibilityCheck(): Boolean {
        // Children are not asked when there is no view.
        if (view == null) {
            return false
        }
        // every child is asked, even after one of them returned true
        var result = false
        childFragmentManager.fragments.filterIsInstance<BuzzAbsFragment>().forEach {
            // The child's call sits left of the || so short-circuiting never skips it; with
            // children returning true then false, both are asked and the result is true.
            result = it.dispatchVisibilityCheck() || result
        }
        return result
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Refreshes the locale after each configuration change.
        ActivityLocaleHelper.updateLocale(getContext())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityLocaleHelper.updateLocale(getContext())
        super.onCreate(savedInstanceState)
        statisticHelper.putInt("is_fullscreen", 0)
        addSourceParams(eventParamHelper)
        addEventParams(eventParamHelper)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Copies each View key to its Source key in the same helper, using the getString default when
     * the View key is missing, e.g. View Tab X gives Source Tab X.
     */
    private fun addSourceParams(eventParamHelper: EventParamHelper) {
        eventParamHelper.putString(
            "Source",
            this.eventParamHelper.getString("View", "")
        )

        eventParamHelper.putString(
            "Source Tab",
            this.eventParamHelper.getString("View Tab", "")
        )

        eventParamHelper.putString(
            "Source Channel",
            this.eventParamHelper.getString("View Channel", "")
        )

        eventParamHelper.putString(
            "Source Article Type",
            this.eventParamHelper.getString("View Article Type", "")
        )

        eventParamHelper.putString(
            "Source Channel Parameter",
            this.eventParamHelper.getString("View Channel Parameter", "")
        )

        eventParamHelper.putString(
            "Source Source ID",
            this.eventParamHelper.getString("View Source ID", "")
        )

        eventParamHelper.putString(
            "Source Section",
            this.eventParamHelper.getString("View Section", "")
        )
    }

    /**
     * Called last in onCreate, after is_fullscreen and the Source keys are set.
     */
    abstract fun addEventParams(eventParamHelper: EventParamHelper)

    /** Whether the page took the back press itself; its activity goes back otherwise. */
    open fun handleBackPressed(): Boolean = false

    /** The context of the page's host, or null once the page has left it. */
    fun getHostContext(): Context? = context
}
