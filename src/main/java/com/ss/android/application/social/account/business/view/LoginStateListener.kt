package com.ss.android.application.social.account.business.view

import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.di.ClassRegistry

/** Told when a change of the account has left the user signed in. */
interface LoginStateListener : AccountStateListener {
    fun isLoginSuccess()

    override fun onAccountStateChanged(state: AccountChangeState) {
        if (state.success && ClassRegistry.require(AccountService::class.java, 299, 1).isLogin()) {
            isLoginSuccess()
        }
    }
}
