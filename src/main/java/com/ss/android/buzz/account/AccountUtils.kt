package com.ss.android.buzz.account

import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.di.ClassRegistry

/** Questions about the signed-in account, answered by AccountService. */
object AccountUtils {
    private val account: AccountService get() = ClassRegistry.require(AccountService::class.java)

    @JvmStatic fun isLogin(): Boolean = account.isLogin()
    @JvmStatic fun isLoggedIn(): Boolean = account.isLogin()
    @JvmStatic fun getUserId(): Long = account.getUserId()
    @JvmStatic fun userId(): Long = account.getUserId()
    @JvmStatic fun currentUserId(): Long = account.getUserId()
    @JvmStatic fun getCurrentUserId(): Long = account.getUserId()

    /** Whether the user is the signed-in one; nobody is while no one is signed in. */
    @JvmStatic
    fun isCurrentUser(userId: Long?): Boolean = account.isLogin() && userId == account.getUserId()

    @JvmStatic fun isSelf(userId: Long?): Boolean = isCurrentUser(userId)
}
