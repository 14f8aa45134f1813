package com.ss.android.buzz.login.sendcode

/** Told whether the captcha dialog ended with a verified captcha (true) or was cancelled. */
interface VerifyCallBack {
    fun onVerifyResult(success: Boolean)
}
