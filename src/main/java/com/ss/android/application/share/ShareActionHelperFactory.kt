package com.ss.android.application.share

import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.page.AbsActivity

/**
 * Makes the ShareActionHelper for an activity; navActivityType tells the page kind (200 for
 * posts, 203 for profiles).
 */
interface ShareActionHelperFactory {
    fun createHelper(activity: AbsActivity, eventParamHelper: EventParamHelper?, navActivityType: Int): ShareActionHelper
}
