package com.ss.android.application.social.account.business.model.callback

/**
 * Told the result of an account action, such as a logout or a platform binding.
 */
interface AccountListener {
    fun onSuccess()

    fun onFailure(errorCode: Int, errorMsg: String?)
}
