/*
 * Gives pages one shared entry point for account listeners and platform sign-in. The listener
 * calls look up the bound AccountService and pass straight through, so registration lives there.
 * login hands a platform auth code to AccountManagerFacade with no token, secret or open id, and
 * turns a null style into "default".
 */
package com.ss.android.application.social.account.manager

import android.app.Activity
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.application.social.account.business.view.AccountStateListener
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * The signed-in account's listeners, kept by the bound [AccountService].
 */
class AccountManager private constructor() {
    /**
     * The service is looked up on each call, so this class holds no listener state of its own.
     */
    fun addAccountStateListener(listener: AccountStateListener) =
        ClassRegistry.require(AccountService::class.java, 299, 1).addAccountStateListener(listener)

    /**
     * A listener must be removed through the same service it was added to, which the lookup here
     * resolves.
     */
    fun removeAccountStateListener(listener: AccountStateListener) =
        ClassRegistry.require(AccountService::class.java, 299, 1).removeAccountStateListener(listener)

    /** Signs in with a platform's auth code; loginType is not sent. */
    fun login(activity: Activity, eventParamHelper: EventParamHelper, platform: String, loginType: String?, code: String?, loginStyle: String?) =
        AccountManagerFacade.getInstance().loginWithPlatform(activity, eventParamHelper, platform, null, null, code, "", null, 0, null, loginStyle ?: "default")

    companion object {
        // Created eagerly and shared by every caller of getInstance.
        private val instance = AccountManager()

        @JvmStatic
        fun getInstance(): AccountManager = instance
    }
}
