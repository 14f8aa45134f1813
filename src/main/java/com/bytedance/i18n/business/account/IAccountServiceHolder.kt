package com.bytedance.i18n.business.account

import android.app.Activity

/**
 * Sets up the account service for the main screen.
 */
interface IAccountServiceHolder {
    fun init(activity: Activity)
}
