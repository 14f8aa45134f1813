/*
 * Fills a UserInfo in place from the current AccountService and BuzzSettings and returns the same
 * object, so calls can be chained.
 */
package com.ss.android.buzz.switchaccount.db

import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.settings.BuzzSettings
import com.ss.android.buzz.switchaccount.UserInfo

fun UserInfo.populateAccountInfo(): UserInfo {
    this.userId = ClassRegistry.require(AccountService::class.java, 299, 1).getUserId()
    // userName falls back to the nickname when the account's user name is null or empty. The
    // service is looked up again for each field.
    this.userName = if (ClassRegistry.require(AccountService::class.java, 299, 1).getUserName().isNullOrEmpty())
        ClassRegistry.require(AccountService::class.java, 299, 1).nickname
    else ClassRegistry.require(AccountService::class.java, 299, 1).getUserName()
    this.avatarUrl = ClassRegistry.require(AccountService::class.java, 299, 1).avatarUrl
    this.userAuthInfo = ClassRegistry.require(AccountService::class.java, 299, 1).userAuthInfo
    this.platform = ClassRegistry.require(BuzzSettings::class.java, 310, 2).buzzPlatform
    return this
}
