package com.bytedance.i18n.business.authplatform.api

/** Told how an authorization with a third-party platform ended. */
interface AuthCallback {
    fun onCancel()

    fun onError(errorMessage: String)

    fun onSuccess(result: AuthResult)
}
