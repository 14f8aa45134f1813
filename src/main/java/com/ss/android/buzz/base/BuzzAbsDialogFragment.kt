package com.ss.android.buzz.base

import android.os.Bundle
import android.view.View
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.page.AbsDialogFragment

abstract class BuzzAbsDialogFragment : AbsDialogFragment() {

    /** Runs in onCreate, before the view exists; a subclass that finds views runs it again once they do. */
    open fun initViews() = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.b, and before the statistic and source params are written.
        initViews()
        statisticHelper.putInt("is_fullscreen", 0)
        addSourceParams(eventParamHelper)
    }

    /**
     * Copies each "View …" value into the matching "Source …" key, with "" when it is absent. The
     * parameter hides the property, and it is called with that same helper.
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

    override fun onDestroyView() {
        super.onDestroyView()
        onFragmentDestroyView()
    }

    /** Runs once the view is destroyed; subclasses drop what they held of it. */
    open fun onFragmentDestroyView() {
    }

    /** Looks the view up in the dialog's content; subclasses may cache what they find. */
    open fun findViewById(id: Int): View? = view?.findViewById(id)

    /** Drops the views a subclass cached; the base keeps none. */
    open fun clearViewCache() {
    }
}
