package com.bytedance.i18n.business.framework.legacy.service.stat

import android.app.Activity

/** Told when a page is resumed, paused and stopped, to count the time spent on it. */
interface PageStatService {
    fun onPageResume(activity: Activity)

    fun onPagePause(activity: Activity)

    fun onPageStop(activity: Activity)
}
