package com.ss.android.buzz.polaris.service

import androidx.fragment.app.Fragment
import com.ss.android.framework.statistic.params.EventParamHelper

/** A page that takes part in the reward tasks. */
interface PolarisService {
    /** Brings the tasks' state on the page in line with the server; pages with none keep this. */
    fun sync() {}

    /** Puts the page's parameters into the tasks' events; pages with none keep this. */
    fun applyEventHelper(eventParamHelper: EventParamHelper) {}

    /** Follows the page's fragment, to show the tasks' widgets on it; pages with none keep this. */
    fun bindFragment(fragment: Fragment) {}
}
