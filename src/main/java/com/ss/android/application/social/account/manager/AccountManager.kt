package com.ss.android.application.social.account.manager

import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.application.social.account.business.view.AccountStateListener

/**
 * The signed-in account's listeners, kept by the bound [AccountService].
 */
class AccountManager private constructor() {
    fun addAccountStateListener(listener: AccountStateListener) =
        ClassRegistry.require(AccountService::class.java, 299, 1).addAccountStateListener(listener)

    fun removeAccountStateListener(listener: AccountStateListener) =
        ClassRegistry.require(AccountService::class.java, 299, 1).removeAccountStateListener(listener)

    companion object {
        private val instance = AccountManager()

        @JvmStatic
        fun getInstance(): AccountManager = instance
    }
}
