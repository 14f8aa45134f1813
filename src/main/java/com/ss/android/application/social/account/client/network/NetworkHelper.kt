package com.ss.android.application.social.account.client.network

import com.bytedance.i18n.network.NetworkApiHolder

/** The account client's addresses on the app server. */
class NetworkHelper private constructor() {
    /** Where a user's profile is sent to sign in (`/user/login`, an address of our choosing: the code names none). */
    fun loginUrl(): String = NetworkApiHolder.buildUrl("/user/login")

    companion object {
        private val instance = NetworkHelper()

        @JvmStatic
        fun getInstance(): NetworkHelper = instance
    }
}
