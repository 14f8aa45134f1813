package com.ss.android.buzz.login.sendcode

import android.content.Context
import com.ss.android.buzz.BaseView

/** The picture captcha dialog, as its presenter drives it. */
interface CaptchaView : BaseView<CaptchaPresenter> {
    fun getCtx(): Context

    fun showError(message: String?, code: Int)

    fun showLoading(message: String?)

    fun hideLoading()

    /** Shows a new captcha picture, given as Base64 image bytes. */
    fun showImage(captcha: String?)

    /** The captcha was accepted and the code sent. */
    fun onConfirm()
}
