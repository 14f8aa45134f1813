package com.ss.android.application.social.account.google.hint

import android.app.Activity
import android.content.Context
import com.google.android.gms.common.GooglePlayServicesNotAvailableException

/**
 * Stand-in for the Google phone number hint: Google Play services are not on this host, so a
 * request for a number fails as unavailable and there is nothing to stop.
 */
class AccountManager2(private val context: Context) {
    @Throws(GooglePlayServicesNotAvailableException::class)
    fun startLogin(activity: Activity?, account: String?, extra: String?) {
        throw GooglePlayServicesNotAvailableException(1)
    }

    fun stopLogin(activity: Activity?) {}

    @Throws(GooglePlayServicesNotAvailableException::class)
    fun requestPhoneNumber(activity: Activity?, requestCode: Int) {
        throw GooglePlayServicesNotAvailableException(1)
    }
}
