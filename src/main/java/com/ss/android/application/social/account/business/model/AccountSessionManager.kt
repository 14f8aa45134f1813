package com.ss.android.application.social.account.business.model

import com.ss.android.application.app.core.util.slardar.alog.AlogFacade

/** The third-party sign-in under way: cleared when one starts, told when it fails. */
class AccountSessionManager private constructor() {
    private var lastError: String? = null

    fun clear() {
        lastError = null
    }

    fun onLoginError(code: Int, message: String) {
        lastError = "$code $message"
        AlogFacade.warn("AccountSessionManager", "login error $lastError")
    }

    companion object {
        private val instance = AccountSessionManager()

        @JvmStatic
        fun getInstance(): AccountSessionManager = instance
    }
}
