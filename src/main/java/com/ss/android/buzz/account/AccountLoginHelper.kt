/*
 * Implements IAccountLoginHelper with fixed answers. The dialog methods return a new
 * CompletableDeferred that this class never completes, and the callback methods run none of their
 * lambdas. No timestamp counts as expired, login is never required and the timeout is zero.
 */
package com.ss.android.buzz.account

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

class AccountLoginHelper: IAccountLoginHelper {
    override fun showLoginDialog(
        context: FragmentActivity,
        loginFrom: String,
        loginLayoutStyle: String
    ): Deferred<Boolean> {
        // A caller that awaits this deferred stays suspended until some other code completes or
        // cancels it.
        return CompletableDeferred()
    }

    override fun showLoginDialogWithTitle(
        context: FragmentActivity,
        loginFrom: String,
        loginLayoutStyle: String,
        title: String,
        titleIconUrl: String
    ): Deferred<Boolean> {
        return CompletableDeferred()
    }

    override fun getLoginTimeout(): Long {
        return 0L
    }

    override fun showLoginWithResult(
        context: FragmentActivity,
        loginFrom: String,
        loginLayoutStyle: String,
        actionBlock: (Boolean) -> Unit
    ) {
    }

    override fun showLoginWithActions(
        context: FragmentActivity,
        loginFrom: String,
        onSuccess: (() -> Unit)?,
        actionBlock: () -> Unit
    ) {
    }

    override fun isExpired(timestamp: Long): Boolean {
        return false
    }

    override fun getPlatformName(): String {
        return ""
    }

    override fun getUserHint(): String? {
        return null
    }

    override fun getLoginSource(): String {
        // The login source is the fixed string "test", while the platform name is empty and the
        // user hint is null.
        return "test"
    }

    override fun isLoginRequired(): Boolean {
        return false
    }
}
