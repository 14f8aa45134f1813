package com.bytedance.i18n.business.helo.entrance.service

import android.app.Activity
import android.os.Bundle

/**
 * Handles the extras of an intent that opens the main screen; the first that handles them ends
 * the search.
 */
interface IMainIntentHandler {
    fun canHandle(extras: Bundle): Boolean

    fun handle(activity: Activity, extras: Bundle): Boolean
}
