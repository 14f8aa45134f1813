package com.bytedance.i18n.business.account

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.application.social.account.business.view.AccountChangeState
import com.ss.android.application.social.account.business.view.AccountStateListener

/**
 * Keeps the last change that the AccountService reports, from the first time this is asked for.
 */
@ServiceBinding(IAccountStateService::class)
class AccountStateServiceImpl : IAccountStateService, AccountStateListener {
    @Volatile
    private var lastState: AccountChangeState? = null

    init {
        ClassRegistry.require(AccountService::class.java).addAccountStateListener(this)
    }

    override fun onAccountStateChanged(state: AccountChangeState) {
        lastState = state
    }

    override fun getCurrentState(): AccountChangeState? = lastState
}
