/*
 * Reads each session fact live from the AccountService, which is looked up in the registry on
 * every access, so nothing is cached here. The single instance subscribes itself to the service
 * and relays account changes to its LoginCallbacks.
 */
package com.ss.android.application.app.core

import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.application.social.account.business.view.AccountChangeState
import com.ss.android.application.social.account.business.view.AccountStateListener
import com.ss.android.application.social.account.business.view.LoginCallback
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The signed-in user's session as the pages read it, taken from the AccountService. Account
 * listeners are told of each change of the signed-in account.
 */
class SpipeData private constructor() : AccountStateListener {
    private val accountListeners = CopyOnWriteArrayList<LoginCallback>()

    private val account: AccountService
        get() = ClassRegistry.require(AccountService::class.java)

    val isLogin: Boolean
        get() = account.isLogin()

    val isLoggedIn: Boolean
        get() = account.isLoggedIn()

    val userId: Long
        get() = account.getUserId()

    /**
     * userName and nickname both read the same account name, with "" when it is null, while
     * avatarUrl stays nullable.
     */
    val userName: String
        get() = account.getUserName() ?: ""

    val nickname: String
        get() = account.getUserName() ?: ""

    val avatarUrl: String?
        get() = account.getAvatarUrl()

    fun addAccountListener(listener: LoginCallback) {
        // Subscribes only while the list is empty, so the first listener triggers it. Removing
        // listeners never unsubscribes, and a listener added after the list empties subscribes
        // again.
        if (accountListeners.isEmpty()) account.addAccountStateListener(this)
        accountListeners.addIfAbsent(listener)
    }

    fun removeAccountListener(listener: LoginCallback) {
        accountListeners.remove(listener)
    }

    override fun onAccountStateChanged(state: AccountChangeState) {
        // Every change, whatever its kind, reaches every callback as onAccountRefresh(true, 0,
        // null); the state itself is not passed on.
        accountListeners.forEach { it.onAccountRefresh(true, 0, null) }
    }

    companion object {
        private val sInstance = SpipeData()

        @JvmStatic
        fun instance(): SpipeData = sInstance

        @JvmStatic
        fun getInstance(): SpipeData = sInstance
    }
}
