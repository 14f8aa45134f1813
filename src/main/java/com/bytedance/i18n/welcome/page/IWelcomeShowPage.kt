package com.bytedance.i18n.welcome.page

import android.app.Activity

/**
 * Shows the welcome page over the main screen.
 */
interface IWelcomeShowPage {
    fun show(activity: Activity)
}
