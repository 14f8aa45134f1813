package com.ss.android.application.social.account.business.model

import com.ss.android.application.app.core.util.slardar.alog.AlogFacade
import org.json.JSONObject

/** The third-party sign-in under way: cleared when one starts, told when it fails. */
class AccountSessionManager private constructor() {
    private var lastError: String? = null

    /** The platform's answer to the auth under way: its platform and code. */
    var authResult: JSONObject? = null
        private set

    fun clear() {
        lastError = null
        authResult = null
    }

    fun onThirdPartyAuthResult(result: JSONObject) {
        clear()
        authResult = result
    }

    fun onThirdPartyAuthCancel() = clear()

    fun onThirdPartyAuthFailed(code: Int, message: String) = onLoginError(code, message)

    fun onLoginError(code: Int, message: String) {
        lastError = "$code $message"
        AlogFacade.warn("AccountSessionManager", "login error $lastError")
    }

    /** A platform's auth page starts its sign-in: an earlier error no longer applies. */
    fun recordAuthStart() = clear()

    /** The auth page is done with its code. */
    fun recordAuthSuccess() = clear()

    companion object {
        private val instance = AccountSessionManager()

        @JvmStatic
        fun getInstance(): AccountSessionManager = instance
    }
}
