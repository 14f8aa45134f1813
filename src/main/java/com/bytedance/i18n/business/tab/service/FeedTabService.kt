package com.bytedance.i18n.business.tab.service

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Makes the feed page of the home tab's follow category.
 */
interface FeedTabService {
    fun createFragment(paramHelper: EventParamHelper?, bundle: Bundle, fmKey: String): Fragment
}
