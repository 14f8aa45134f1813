package com.ss.android.buzz

import android.app.Activity

/**
 * Names the app's main screen and lets others ask it to act as resumed.
 */
interface MainActivityProvider {
    val activityClass: Class<out Activity>

    fun dispatchResumeAction()
}
