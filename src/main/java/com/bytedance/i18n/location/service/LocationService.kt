package com.bytedance.i18n.location.service

import android.content.Intent

/**
 * Asks the user to turn location on, and takes the result of the location settings screen.
 */
interface LocationService {
    /** The dialog that asks to turn on the device's location. */
    fun showLocationDialog()

    /** The guide that asks for the location permission. */
    fun showLocationGuide()

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
