package com.bytedance.i18n.business.authplatform.impl

import com.bytedance.i18n.business.authplatform.api.AuthCallback
import com.bytedance.i18n.business.authplatform.api.AuthResult
import com.bytedance.i18n.business.authplatform.model.AuthAccount

/**
 * Holds the callback of the authorization in progress and hands it the outcome that
 * AuthPlatformActivity reports; only the first outcome is told.
 */
object AuthManager {
    private var callback: AuthCallback? = null

    fun start(callback: AuthCallback) {
        this.callback = callback
    }

    fun onAuthSuccess(account: AuthAccount) {
        val profile = account.profile
        val userInfo = profile?.let { AuthResult.UserInfo(it.platformType, it.profileLink, it.boundAccountName) }
        take()?.onSuccess(AuthResult(account.userName, account.id, account.token, userInfo))
    }

    fun onAuthFail(errorMessage: String) {
        take()?.onError(errorMessage)
    }

    fun onAuthCancel() {
        take()?.onCancel()
    }

    fun reset() {
        callback = null
    }

    private fun take(): AuthCallback? = callback.also { callback = null }
}
