package com.ss.android.buzz.account

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.Deferred

/**
 * Sign-in from a page: the dialogs that ask for it, and what the page needs to know about it.
 * The deferreds complete with whether the user signed in.
 */
interface IAccountLoginHelper {
    fun showLoginDialog(context: FragmentActivity, loginFrom: String, loginLayoutStyle: String): Deferred<Boolean>

    fun showLoginDialogWithTitle(
        context: FragmentActivity,
        loginFrom: String,
        loginLayoutStyle: String,
        title: String,
        titleIconUrl: String
    ): Deferred<Boolean>

    fun getLoginTimeout(): Long

    fun showLoginWithResult(
        context: FragmentActivity,
        loginFrom: String,
        loginLayoutStyle: String,
        actionBlock: (Boolean) -> Unit
    )

    fun showLoginWithActions(
        context: FragmentActivity,
        loginFrom: String,
        onSuccess: (() -> Unit)?,
        actionBlock: () -> Unit
    )

    fun isExpired(timestamp: Long): Boolean

    fun getPlatformName(): String

    fun getUserHint(): String?

    fun getLoginSource(): String

    fun isLoginRequired(): Boolean
}
