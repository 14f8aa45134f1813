package com.ss.android.buzz.polaris.source

import com.bytedance.i18n.applog.AppLogApi
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatInviteManager

/** What the reward pages know of the user: the app's request parameters, the account and the invite code. */
object UserInfoHelper {
    /** A new map each call, so callers may add to it. */
    fun getAppInfo(): MutableMap<String, String> = mutableMapOf<String, String>().also { AppLogApi.getLogger().putCommonParams(it) }

    fun getAvatar(): String? = AccountService.getInstance().avatarUrl

    fun getUserName(): String? = AccountService.getInstance().userName

    fun getInviteCode(): String = LuckyCatInviteManager.getInstance().inviteCode ?: ""

    fun hasInviteCode(): Boolean = getInviteCode().isNotEmpty()
}
