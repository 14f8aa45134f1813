package com.ss.android.buzz.account

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ClassRegistry
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

/**
 * The signed-in account, and sign-in before an action that needs it. This build has no sign-in
 * service: login succeeds only when someone is already signed in.
 */
interface AccountLoginHelper2 {
    fun isLoggedIn(): Boolean

    fun getUserId(): Long

    fun getUserID(): Long = getUserId()

    fun isCurrentUser(userId: Long?): Boolean

    /** Whether the user signed in with this app's own account rather than a third party's. */
    fun isHeloLogin(): Boolean = isLoggedIn()

    fun getAvatarUrl(): String?

    /** Completes with whether someone is signed in once the sign-in asked for from "from" ends. */
    fun login(activity: FragmentActivity, from: String, position: String): Deferred<Boolean> =
        CompletableDeferred(isLoggedIn())

    /** Completes with whether someone is signed in, asking for sign-in from "from" when no one is. */
    fun checkLoginAsync(activity: FragmentActivity, from: String): Deferred<Boolean> = login(activity, from, from)

    /** Runs block once someone is signed in; it is not run when sign-in does not succeed. */
    fun login(activity: FragmentActivity, from: String, block: () -> Unit) {
        if (isLoggedIn()) block()
    }

    fun loginIfNeeded(activity: FragmentActivity, from: String, block: () -> Unit) = login(activity, from, block)

    fun checkLogin(activity: FragmentActivity, from: String, block: () -> Unit) = login(activity, from, block)

    companion object {
        @JvmStatic
        fun login(helper: AccountLoginHelper2, activity: FragmentActivity, from: String, block: () -> Unit) =
            helper.login(activity, from, block)

        fun login(activity: FragmentActivity, from: String, block: () -> Unit) =
            ClassRegistry.require(AccountLoginHelper2::class.java).login(activity, from, block)

        @JvmStatic
        fun runAfterLogin(helper: AccountLoginHelper2, activity: FragmentActivity, from: String, block: () -> Unit) =
            helper.login(activity, from, block)
    }
}
