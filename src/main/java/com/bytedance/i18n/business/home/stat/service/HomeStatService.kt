package com.bytedance.i18n.business.home.stat.service

import com.ss.android.framework.statistic.params.EventParamHelper

/** The home page's events: a bottom tab clicked, and the parameters of one's own homepage. */
interface HomeStatService {
    fun sendTabClickEvent(categoryId: String, mClickType: String)

    fun addHomepageParams(helper: EventParamHelper, map: MutableMap<String, Any?>)
}
