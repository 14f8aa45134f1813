package com.ss.android.application.social.account

import android.content.Context
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.application.app.settings.ILoginLocalSettings
import com.ss.android.application.social.account.business.model.AccountInfo
import com.ss.android.application.social.account.business.view.AccountStateListener
import com.ss.android.buzz.login.LoginCredentials
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * The signed-in user's profile as the login page updates it, kept in the app's account service: a
 * user that is not the one signed in is a sign-in.
 * The profile set-up of a new user is a page that this build has not got, so it ends at once.
 */
@ServiceBinding(IAccountService::class)
class AccountProfileServiceImpl : IAccountService {
    override fun updateProfile(info: AccountInfo) {
        val account = AccountService.getInstance()
        if (info.userId > 0L && !account.isCurrentUser(info.userId)) {
            account.updateLoginState(info)
        } else {
            account.updateAccount(info.screenName, info.avatarUrl, info.userId)
        }
    }

    override fun setPlatform(context: Context, platform: String, sessionKey: String?) {
        obtainLocalSettings(ILoginLocalSettings::class).platform = platform
    }

    override fun notifyLoginResult(success: Boolean, errorCode: Int, credentials: LoginCredentials) {
    }

    override fun modifyBuzzProfile(
        context: Context,
        eventParamHelper: EventParamHelper,
        onFinish: Runnable,
        requestCode: Int,
        loginStyle: String
    ) {
        onFinish.run()
    }

    override fun unregister(listener: AccountStateListener) {
        AccountService.getInstance().removeListener(listener)
    }
}
