/*
 * Exposes the shared platform state through the PlatformAccount interface by forwarding each call
 * and property read to the PlatformManagerImpl singleton. Every proxy instance therefore reads and
 * changes the same state, and order rules such as running initPlatforms first apply unchanged.
 */
package com.ss.android.application.app.spipe

import android.content.Context
import android.content.SharedPreferences
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.application.social.account.business.model.AccountInfo
import com.ss.android.buzz.login.UserProfileData
import com.ss.android.coremodel.PlatformItem

/**
 * Registered as the PlatformAccount binding, so callers reach the singleton through this class.
 */
@ServiceBinding(value = PlatformAccount::class)
class PlatformManagerProxy : PlatformAccount {
    private val delegate = PlatformManagerImpl
    override fun encodePlatformIndex(loggedIn: Boolean, platform: String): Int {
        return delegate.encodePlatformIndex(loggedIn, platform)
    }

    override fun initPlatforms() {
        delegate.initPlatforms()
    }

    override fun saveToPreferences(editor: SharedPreferences.Editor) {
        delegate.saveToPreferences(editor)
    }

    override fun restoreFromPreferences(sp: SharedPreferences) {
        delegate.restoreFromPreferences(sp)
    }

    override fun applyLoginResponse(loginResponse: UserProfileData) {
        delegate.applyLoginResponse(loginResponse)
    }

    override fun handleExpiredPlatform(expiredPlatform: String, context: Context?) {
        delegate.handleExpiredPlatform(expiredPlatform, context)
    }

    override fun hasPlatform(platform: String): Boolean {
        return delegate.hasPlatform(platform)
    }

    override fun applyAccountInfo(isInit: Boolean, info: AccountInfo, changed: Boolean): Boolean {
        return delegate.applyAccountInfo(isInit, info, changed)
    }

    /**
     * Read-only here, though the singleton's own property is writable.
     */
    override val selectedItem: PlatformItem?
        get() = delegate.selectedItem

    override fun isLoggedIn(platform: String): Boolean {
        return delegate.isLoggedIn(platform)
    }

    override fun logoutAll() {
        delegate.logoutAll()
    }

    override val platforms: Array<PlatformItem>?
        get() = delegate.platforms

    override val loggedInPlatforms: List<PlatformItem>
        get() = delegate.loggedInPlatforms

    override val loginPlatform: String
        get() = delegate.loginPlatform
}
