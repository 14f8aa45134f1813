package com.ss.android.framework.statistic.asyncevent

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.params.EventParamHelper

/** The bottom tabs' events: a tab entered, and how long one was stayed on. */
object TabEvents {
    /** Carries the page's event parameters as they were when the tab was entered. */
    class TabEnter(helper: EventParamHelper) : AsyncEvent() {
        init {
            putParams(helper.getParams())
        }

        override fun getName() = "enter_tab"
    }

    class TabStay(@SerializedName("tab_name") val tabName: String) : AsyncEvent() {
        @SerializedName("stay_time")
        var mStayTime: Long = 0

        override fun getName() = "stay_tab"
    }
}
