package com.bytedance.i18n.business.guide.service

import androidx.fragment.app.FragmentActivity

/** Shows the swipe-left-to-profile guide over a gallery page. */
interface GuideService {
    fun showSwipeLeftGuide(activity: FragmentActivity)
}
