/*
 * Stands in for a PlatformAccount that holds no linked platforms. Every query reports nothing: an
 * empty list, a null array, state 0, and false for the bound, linked and bind checks. Every
 * mutating or persistence call returns without touching its arguments, so SharedPreferences
 * editors, login responses and expiry notices are ignored.
 */
package com.ss.android.application.app.spipe

import android.content.Context
import android.content.SharedPreferences
import com.ss.android.application.social.account.business.model.AccountInfo
import com.ss.android.buzz.login.UserProfileData
import com.ss.android.coremodel.PlatformItem

class NoOpPlatformAccount : PlatformAccount {

    private var platform: PlatformItem? = null
    override fun getPlatform(): PlatformItem? {
        return platform
    }

    override fun getPlatforms(): List<PlatformItem> {
        return emptyList()
    }

    override fun getPlatformStatee(force: Boolean, platname: String): Int {
        return 0
    }

    override fun clear() {
    }

    override fun saveToEditor(editor: SharedPreferences.Editor) {
    }

    override fun loadFromPrefs(sp: SharedPreferences) {
    }

    override fun onLoginResponse(resp: UserProfileData) {
    }

    override fun onPlatformExpired(expiredPlatform: String, context: Context?) {
    }

    override fun isPlatformBound(platform: String): Boolean {
        return false
    }

    override fun bindAccount(force: Boolean, info: AccountInfo, notify: Boolean): Boolean {
        return false
    }

    override fun isPlatformLinked(platform: String): Boolean {
        return false
    }

    override fun reset() {
    }

    override fun getPlatformArray(): Array<PlatformItem>? {
        return null
    }

    /**
     * Returns an empty string rather than null, so callers get a non-null tag even though the
     * return type is nullable.
     */
    override fun getTag(): String? {
        return ""
    }
}
