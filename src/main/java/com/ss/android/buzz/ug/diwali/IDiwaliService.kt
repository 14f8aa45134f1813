package com.ss.android.buzz.ug.diwali

import android.app.Activity

/**
 * Shows the Diwali entrance over the activity when it is due.
 */
interface IDiwaliService {
    fun tryShow(activity: Activity)
}
