package com.ss.android.application.social.account.depend

import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.social.account.business.view.LoginCallback

/** The account side that pages reach for sign-in results; the callbacks live in SpipeData. */
class AccountDependManager private constructor() {
    fun addLoginCallback(callback: LoginCallback) = SpipeData.instance().addAccountListener(callback)

    fun removeLoginCallback(callback: LoginCallback) = SpipeData.instance().removeAccountListener(callback)

    /** Each sign-in platform's app id with the account SDK, by platform name. */
    val accountSdkAppPlatformMap: MutableMap<String, String> = HashMap()

    companion object {
        private val instance = AccountDependManager()

        @JvmStatic
        fun getInstance(): AccountDependManager = instance
    }
}
