package com.bytedance.i18n.business.helo.entrance.service

import android.app.Activity

/**
 * Told once the main screen has set up its content.
 */
interface IMainActivityReadyListener {
    fun onMainActivityReady(activity: Activity)
}
