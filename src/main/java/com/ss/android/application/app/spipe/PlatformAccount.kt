package com.ss.android.application.app.spipe

import android.content.Context
import android.content.SharedPreferences
import com.ss.android.application.social.account.business.model.AccountInfo
import com.ss.android.buzz.login.UserProfileData
import com.ss.android.coremodel.PlatformItem

/**
 * The third-party platforms of the signed-in account: which are bound or linked, their stored
 * state, and the updates that a sign-in answer or an expired platform makes to them.
 */
interface PlatformAccount {
    fun getPlatform(): PlatformItem?

    fun getPlatforms(): List<PlatformItem>

    fun getPlatformStatee(force: Boolean, platname: String): Int

    fun clear()

    fun saveToEditor(editor: SharedPreferences.Editor)

    fun loadFromPrefs(sp: SharedPreferences)

    fun onLoginResponse(resp: UserProfileData)

    fun onPlatformExpired(expiredPlatform: String, context: Context?)

    fun isPlatformBound(platform: String): Boolean

    fun bindAccount(force: Boolean, info: AccountInfo, notify: Boolean): Boolean

    fun isPlatformLinked(platform: String): Boolean

    fun reset()

    fun getPlatformArray(): Array<PlatformItem>?

    fun getTag(): String?
}
