package com.bytedance.i18n.business.login

import com.ss.android.buzz.login.register.LoginContract

/** Signs in at once, through the login page's presenter, when the page opens for an automatic sign-in. */
interface AutoLoginHandler {
    fun handle(presenter: LoginContract.LoginPresenter)
}
