package com.bytedance.i18n.business.trends.service

import androidx.fragment.app.Fragment

/** The trends (topic square) page of the main screen's topic tab. */
interface ITrendsService {
    fun createTrendsFragment(): Fragment?
}
