package com.ss.android.buzz.switchaccount

import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.di.ClassRegistry

/**
 * The account switcher as this build has it: the sign-in service is a stand-in (nobody signs in),
 * so no account is kept on the device and switching is off; the limit of accounts stays readable.
 */
object SwitchAccountConfig {
    /** The switcher's settings: the accounts kept on the device, and how many may be kept. */
    class Settings {
        val accounts: List<UserInfo>? = emptyList()
        val maxAccountCount: Int = 5
    }

    class Config {
        val settings = Settings()
    }

    @JvmField
    val config = Config()

    /** Stand-in account manager of the sign-in stand-in: it holds the signed-in account alone, if any. */
    private class StandInAccountManager : SwitchAccountManager {
        private val callbacks = mutableListOf<SwitchAccountCallback>()

        override fun switchAccount(userId: Long) {
            callbacks.forEach { it.onFail(-1, "no stored account", null) }
        }

        override fun addCallback(callback: SwitchAccountCallback) {
            callbacks.add(callback)
        }

        override fun isLoggedIn(): Boolean = ClassRegistry.require(AccountService::class.java, 299, 1).isLogin()

        override fun getCurrentIndex(): Int = if (isLoggedIn()) 0 else -1

        override fun getAccountCount(): Int = config.settings.accounts?.size ?: 0

        override fun logout() {}

        override fun isEnabled(): Boolean = false

        override fun isMultiAccountEnabled(): Boolean = false

        override fun getMaxAccountCount(): Int = config.settings.maxAccountCount
    }

    @JvmStatic
    val accountManager: SwitchAccountManager = StandInAccountManager()
}
