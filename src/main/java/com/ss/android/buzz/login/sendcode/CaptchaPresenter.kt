package com.ss.android.buzz.login.sendcode

import com.ss.android.buzz.BasePresenter
import com.ss.android.buzz.login.common.PhoneNum

interface CaptchaPresenter : BasePresenter {
    /** Asks for a new captcha picture. */
    fun refreshCaptcha()

    /** Sends the phone's verification code again with the captcha typed in. */
    fun verifyCaptcha(phoneNum: PhoneNum, captcha: String, type: Int)
}
