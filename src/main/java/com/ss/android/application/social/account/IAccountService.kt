package com.ss.android.application.social.account

import android.content.Context
import com.ss.android.application.social.account.business.model.AccountInfo
import com.ss.android.application.social.account.business.view.AccountStateListener
import com.ss.android.buzz.login.LoginCredentials
import com.ss.android.framework.statistic.params.EventParamHelper

/** The signed-in user's profile as the login page updates it. */
interface IAccountService {
    fun updateProfile(info: AccountInfo)

    fun setPlatform(context: Context, platform: String, sessionKey: String?)

    fun notifyLoginResult(success: Boolean, errorCode: Int, credentials: LoginCredentials)

    /** Opens the profile set-up of a new user; onFinish runs when it closes. */
    fun modifyBuzzProfile(
        context: Context,
        eventParamHelper: EventParamHelper,
        onFinish: Runnable,
        requestCode: Int,
        loginStyle: String
    )

    fun unregister(listener: AccountStateListener)
}
