package com.bytedance.i18n.business.home.service

/** Told by the login page when the signed-in account has changed. */
interface IHomeAccountService {
    fun onAccountChanged(isLogin: Boolean)
}
