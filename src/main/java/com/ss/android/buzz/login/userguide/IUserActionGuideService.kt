package com.ss.android.buzz.login.userguide

import androidx.appcompat.app.AppCompatActivity
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.account.AccountUtils
import com.ss.android.buzz.account.login.requireLogin

/** The sign-in guide that an action such as a download asks for before it runs. */
interface IUserActionGuideService {
    /** Whether the action needs the guide first. */
    fun needsGuide(action: UserAction): Boolean

    /** Shows the guide for the action; onDone runs once the user has signed in. */
    fun showGuide(activity: AppCompatActivity, action: UserAction, onDone: () -> Unit)
}

/** A user who has not signed in is guided to sign in before the action runs. */
@ServiceBinding(IUserActionGuideService::class)
class UserActionGuideService : IUserActionGuideService {
    override fun needsGuide(action: UserAction): Boolean = !AccountUtils.isLogin()

    override fun showGuide(activity: AppCompatActivity, action: UserAction, onDone: () -> Unit) {
        AccountUtils.requireLogin(activity, action.name.toLowerCase()) { onDone() }
    }
}
