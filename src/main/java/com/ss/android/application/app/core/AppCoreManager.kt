/*
 * Forwards account state listeners to the AccountService and keeps no list of its own. The service
 * is looked up from ClassRegistry again on each call, so unregister reaches whatever instance the
 * registry gives at that moment.
 */
package com.ss.android.application.app.core

import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.application.social.account.business.view.AccountStateListener

/**
 * Hands account state listeners on to the account service, which tells them of each change.
 */
class AppCoreManager private constructor() {
    fun register(listener: AccountStateListener) {
        ClassRegistry.require(AccountService::class.java, 299, 1).addAccountStateListener(listener)
    }

    fun unregister(listener: AccountStateListener) {
        ClassRegistry.require(AccountService::class.java, 299, 1).removeAccountStateListener(listener)
    }

    companion object {
        private val instance = AppCoreManager()

        @JvmStatic
        fun get(): AppCoreManager = instance
    }
}
