package com.ss.android.application.download.service

import android.app.Activity
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.account.AccountUtils

/** Whether someone is signed in, so that a finished download offers to share what it saved. */
interface LoginService {
    fun checkLogin(activity: Activity?): Boolean
}

@ServiceBinding(LoginService::class)
class LoginServiceImpl : LoginService {
    override fun checkLogin(activity: Activity?): Boolean = AccountUtils.isLogin()
}
