package com.bytedance.i18n.sdk.keys.api

import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding

/** The suffix of stored keys that keeps each account's values apart. */
interface IKeySuffixProvider {
    val keySuffix: String
}

/** "_" and the signed-in account's key; empty while no one is signed in. */
@ServiceBinding(IKeySuffixProvider::class)
class AccountKeySuffixProvider : IKeySuffixProvider {
    override val keySuffix: String
        get() {
            val account = ClassRegistry.require(AccountService::class.java, 299, 1)
            return if (account.isLogin()) "_" + account.getAccountKey() else ""
        }
}
