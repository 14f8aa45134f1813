package com.ss.android.application.social.account.business.view

import com.ss.android.application.social.account.business.model.LoginResult

/**
 * Told when the signed-in account has been refreshed: signed in, signed out or switched. The
 * refresh comes in through onAccountRefresh, which by default hands it on to onLoginResult and
 * onAccountStateChanged, so a listener overrides whichever of the three it takes.
 */
interface LoginCallback {
    fun onAccountRefresh(isSuccess: Boolean, errorCode: Int, result: LoginResult?) {
        onLoginResult(isSuccess, errorCode, result)
        onAccountStateChanged(isSuccess, errorCode, result)
    }

    fun onLoginResult(isSuccess: Boolean, errorCode: Int, result: LoginResult?) {
    }

    fun onAccountStateChanged(isSuccess: Boolean, errorCode: Int, result: LoginResult?) {
    }
}
