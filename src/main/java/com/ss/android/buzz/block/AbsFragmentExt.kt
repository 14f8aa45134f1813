package com.ss.android.buzz.block

import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.page.AbsFragment

/** A page's event parameters, under the name that the block list reads. */
val AbsFragment.mEventParamHelper: EventParamHelper
    get() = statisticHelper

/** The page is added and its activity is not finishing. */
val AbsFragment.isAlive: Boolean
    get() = isAdded && activity?.isFinishing == false
