package com.ss.android.application.social.account.manager

import android.app.Activity
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Sign-in with a third-party platform's token. Stand-in: the platforms' sign-in SDKs are not on
 * this host, so no platform signs in and none is signed in.
 */
class AccountManagerFacade private constructor() {
    fun loginWithPlatform(
        activity: Activity,
        eventParamHelper: EventParamHelper,
        platform: String,
        token: String?,
        secret: String?,
        code: String?,
        openId: String,
        expiresIn: String?,
        source: Int,
        extra: Map<String, String>?,
        loginStyle: String
    ) {
    }

    fun isLoggedIn(platform: String): Boolean = false

    companion object {
        private val instance = AccountManagerFacade()

        @JvmStatic
        fun getInstance(): AccountManagerFacade = instance
    }
}
