/*
 * Decides whether an action needs a login first: it starts the social login flow only when all
 * three source checks below fail and reports the outcome to actionBlock, otherwise it calls
 * actionBlock(true) at once.
 */
package com.ss.android.application.app.spipe

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.application.app.settings.ILoginSettings
import com.ss.android.application.social.SocialLoginHelper

object LoginInterceptor : LoginHandler {

    // 已登录，且页面来源不是add account
    private val String.isLoginRequired: Boolean
        get() = ClassRegistry.require(AccountService::class.java, 299, 1).isLoggedIn() && (this != "add_account")

    // 收藏使用参数策略
    private val String.canSkipForFavourite: Boolean
        get() = this == "favourite" &&
                obtainSettings(ILoginSettings::class).skipLoginConfig.getFavourateEnable()

    // 关注使用参数策略
    private val String.canSkipForFollow: Boolean
        get() = this == "follow" &&
                obtainSettings(ILoginSettings::class).skipLoginConfig.getFollowEnable()

    override fun login(context: FragmentActivity, loginFrom: String, loginLayoutStyle: String, landingFrom: String?, loginToast: String?, actionBlock: (Boolean) -> Unit) {
        // Example: logged in with loginFrom "add_account" makes the first check false, so login
        // still starts unless a skip setting matches.
        if (loginFrom.isLoginRequired.not() && loginFrom.canSkipForFavourite.not() && loginFrom.canSkipForFollow.not()) {
            SocialLoginHelper.startLogin(context, loginFrom, loginLayoutStyle, null, null, landingFrom, loginToast) {
                // Reports whether AccountService sees a logged-in user when the flow calls back,
                // so the block can receive false.
                actionBlock(ClassRegistry.require(AccountService::class.java, 299, 1).isLoggedIn())
            }
        } else {
            // Skipped sources get true even with nobody logged in, e.g. "favourite" when its
            // setting is enabled.
            actionBlock(true)
        }
    }
}
