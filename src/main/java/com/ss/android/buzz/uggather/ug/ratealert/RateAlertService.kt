package com.ss.android.buzz.uggather.ug.ratealert

import org.json.JSONObject

/**
 * Asks the user to rate the app when it is due, and answers the rate page's call for the app's
 * info.
 */
interface RateAlertService {
    fun tryShow()

    /** The app's info that the rate page asks for through the bridge. */
    fun getRateAlertData(): JSONObject
}
