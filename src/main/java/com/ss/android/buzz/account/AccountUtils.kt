package com.ss.android.buzz.account

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.region.RegionManager
import com.ss.android.application.app.spipe.LoginHandler
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

/** Questions about the signed-in account, answered by AccountService. */
object AccountUtils : AccountLoginHelper2 {
    val account: AccountService get() = ClassRegistry.require(AccountService::class.java)

    @JvmStatic fun isLogin(): Boolean = account.isLogin()
    override fun isLoggedIn(): Boolean = account.isLogin()
    override fun getUserId(): Long = account.getUserId()
    @JvmStatic fun userId(): Long = account.getUserId()
    @JvmStatic fun currentUserId(): Long = account.getUserId()
    @JvmStatic fun getCurrentUserId(): Long = account.getUserId()

    /** Whether the user is the signed-in one; nobody is while no one is signed in. */
    override fun isCurrentUser(userId: Long?): Boolean = account.isLogin() && userId == account.getUserId()

    @JvmStatic fun isSelf(userId: Long?): Boolean = isCurrentUser(userId)

    /**
     * Whether the user is one of a small region: the signed-in user while the app's region is served
     * outside the main (SEA) data center; other users' regions aren't known on the device.
     */
    @JvmStatic fun isBuzzUserSmallRegion(userId: Long): Boolean =
        isCurrentUser(userId) && !RegionManager.getRegionInfo().isSgRegion()

    /** Server user ids are positive; 0 stands for nobody. */
    @JvmStatic fun isValidUserId(userId: Long): Boolean = userId > 0

    override fun getAvatarUrl(): String? = account.getAvatarUrl()

    /** Completes with whether the action from "from" may go on, as the login handler decides (at once where it needs no sign-in). */
    @JvmStatic fun requireLoginAsync(activity: FragmentActivity, from: String): Deferred<Boolean> = CompletableDeferred<Boolean>().also { result ->
        ClassRegistry.require(LoginHandler::class.java).login(activity, from, "", null, null) { result.complete(it) }
    }

    /** This account, as the helper that answers who is signed in. */
    val loginHelper: AccountLoginHelper2 get() = this
    val helper: AccountUtils get() = this
    val accountService: AccountLoginHelper2 get() = this
    val accountHelper: AccountLoginHelper2 get() = this

    /** This account, as the AccountLoginHelper2 that sign-in helpers take. */
    /** The same as [requireLoginAsync], under the name the repost publisher uses. */
    @JvmStatic fun ensureLogin(activity: FragmentActivity, from: String): Deferred<Boolean> = requireLoginAsync(activity, from)

    @JvmStatic fun getBuzzAccountUtils(): AccountLoginHelper2 = this
}
