package com.bytedance.i18n.business.preload

import android.app.Activity

/**
 * Preloads what the main screen is about to show.
 */
interface MainActivityPreloader {
    fun preload(activity: Activity)
}
