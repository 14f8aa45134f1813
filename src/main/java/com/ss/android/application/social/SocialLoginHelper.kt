package com.ss.android.application.social

import android.os.Bundle
import androidx.fragment.app.FragmentActivity

/**
 * Stand-in for the sign-in flow (the account service here is signed out): no sign-in page or
 * dialog can sign in, so a login flow ends at once without one and a dialog never succeeds.
 */
class SocialLoginHelper {
    companion object {
        /**
         * Ends the login flow that the page asked for; the callback runs once, and reads the
         * account state, which stays signed out.
         */
        @JvmStatic
        fun startLogin(
            context: FragmentActivity,
            loginFrom: String,
            loginLayoutStyle: String,
            extra: Bundle?,
            position: String?,
            landingFrom: String?,
            loginToast: String?,
            callback: () -> Unit
        ) {
            callback()
        }

        /** successBlock runs only after a sign-in, which this stand-in never makes. */
        @JvmStatic
        fun showDialog(
            activity: FragmentActivity,
            loginFrom: String,
            loginLayoutStyle: String,
            title: String,
            description: String,
            successBlock: () -> Unit
        ) {
        }
    }
}
