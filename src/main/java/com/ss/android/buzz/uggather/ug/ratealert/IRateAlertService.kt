package com.ss.android.buzz.uggather.ug.ratealert

/**
 * Asks the user to rate the app when it is due.
 */
interface IRateAlertService {
    fun tryShow()
}
