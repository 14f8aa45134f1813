/*
 * Keeps the signed-in account in memory and on the device: the user id lives in the login
 * settings, while the name, avatar and description live in a Keva repo and are rewritten together
 * on each change. A sign-in or sign-out goes through updateLoginState, which replaces the id,
 * name, avatar and description, persists them and then tells both listener lists. Profile edits go
 * through updateAvatar and updateUserInfo, which persist but tell no one. The pendant, media type,
 * media description, messaging and amplify fields stay in memory only.
 */
package com.bytedance.i18n.business.account

import android.os.Handler
import android.os.Looper
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.keva.Keva
import com.ss.android.application.app.settings.ILoginLocalSettings
import com.ss.android.application.social.UserChangeListener
import com.ss.android.application.social.account.business.model.AccountInfo
import com.ss.android.application.social.account.business.view.AccountChangeAction
import com.ss.android.application.social.account.business.view.AccountChangeState
import com.ss.android.application.social.account.business.view.AccountStateListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The signed-in account: the user that the last sign-in gave, kept across restarts (the user id in
 * the login settings, the name and avatar in this service's store) until a sign-out. It tells its
 * listeners of each sign-in and sign-out, on the main thread.
 */
@ServiceBinding(AccountService::class)
class AccountServiceImpl : AccountService {
    /**
     * Copy-on-write lists let a listener add or remove itself while a change is being told,
     * without disturbing the loop in progress.
     */
    private val listeners = CopyOnWriteArrayList<AccountStateListener>()
    private val userChangeListeners = CopyOnWriteArrayList<UserChangeListener>()
    /**
     * Declared before the name, description and avatar fields, whose initializers read it; Kotlin
     * runs property initializers in text order, so this must stay above them.
     */
    private val store = Keva.getRepo("account_session")
    /**
     * A value above 0 means signed in; 0 or below means signed out, as isLogin checks.
     */
    private var userId = obtainLocalSettings(ILoginLocalSettings::class).localUserIdOrServerUid

    override fun isLogin(): Boolean = userId > 0L
    override fun isLoggedIn(): Boolean = isLogin()
    override fun getUserId(): Long = userId
    override fun getCurrentUserId(): Long = getUserId()
    override fun currentUserId(): Long = getUserId()
    override fun currentSecUid(): String = ""
    /**
     * False whenever signed out, so isCurrentUser(0) is false even though the stored id is then 0.
     */
    override fun isCurrentUser(userId: Long): Boolean = isLogin() && userId == getUserId()
    override fun isLimitedMode(): Boolean = false
    override fun isTrendsBlocked(): Boolean = false
    override fun isUgcCampaignBlocked(): Boolean = false
    override fun getUserName(): String = userName
    override fun getDisplayName(): String = ""
    override fun getAvatarUrl(): String = avatarUrl
    /**
     * A name or avatar counts as default only while empty, which is what a sign-in without one or
     * a null update leaves.
     */
    override fun isDefaultName(): Boolean = userName.isEmpty()
    override fun isDefaultAvatar(): Boolean = avatarUrl.isEmpty()
    override fun getAccountType(): Int = 0

    override fun updateAvatar(avatarUrl: String?) {
        this.avatarUrl = avatarUrl.orEmpty()
        save()
    }

    /**
     * Keeps only the name, description and avatar; gender and birthday are not stored. A null name
     * or description becomes empty, a null avatar leaves the current one, and no listener is told.
     */
    override fun updateUserInfo(name: String?, description: String?, gender: Int, birthday: String?, avatarUrl: String?) {
        userName = name.orEmpty()
        this.description = description.orEmpty()
        avatarUrl?.let { this.avatarUrl = it }
        save()
    }

    override fun updateLoginState(user: AccountInfo?) {
        val wasLogin = isLogin()
        // A null user signs out: the id becomes 0 and the name, avatar and description become
        // empty. The name falls back to screenName only when userName is null.
        userId = user?.userId ?: 0L
        userName = user?.userName ?: user?.screenName.orEmpty()
        avatarUrl = user?.avatarUrl.orEmpty()
        description = user?.description.orEmpty()
        // Written back to the login settings, where the next launch's userId initializer reads it.
        obtainLocalSettings(ILoginLocalSettings::class).localUserIdOrServerUid = userId
        save()
        // A sign-out while already signed out tells nobody; a sign-in is told even when it repeats
        // the current user.
        if (user == null && !wasLogin) return
        val state = AccountChangeState(true, 0, user, user?.newUser == 1, if (user == null) AccountChangeAction.LOGOUT else AccountChangeAction.LOGIN)
        // Read now, so the posted runnable reports this change's id even if another change lands
        // before it runs.
        val id = userId
        val tell = Runnable {
            listeners.forEach { it.onAccountStateChanged(state) }
            userChangeListeners.forEach { if (user == null) it.onLogout() else it.onUserIdChanged(id) }
        }
        // The listeners are pages, so they are told on the main thread (a sign-out may run on a pool).
        if (Looper.myLooper() == Looper.getMainLooper()) tell.run() else Handler(Looper.getMainLooper()).post(tell)
    }

    /**
     * Unlike updateLoginState, this tells the state listeners on the caller's thread and skips the
     * user change listeners.
     */
    override fun notifyLoginFailed() {
        val state = AccountChangeState(false, 0, null, false, AccountChangeAction.LOGIN)
        listeners.forEach { it.onAccountStateChanged(state) }
    }

    /**
     * The user id is not saved here; it lives in the login settings.
     */
    private fun save() {
        store.storeString("user_name", userName)
        store.storeString("avatar_url", avatarUrl)
        store.storeString("description", description)
    }

    override fun addAccountStateListener(listener: AccountStateListener) {
        // Adding a listener twice keeps one entry, so it is told once per change.
        listeners.addIfAbsent(listener)
    }

    override fun removeAccountStateListener(listener: AccountStateListener) {
        listeners.remove(listener)
    }

    override fun addUserChangeListener(listener: UserChangeListener) {
        userChangeListeners.addIfAbsent(listener)
    }

    override fun removeUserChangeListener(listener: UserChangeListener) {
        userChangeListeners.remove(listener)
    }

    private var userName = store.getString("user_name", "")
    private var description = store.getString("description", "")

    override fun getDescription(): String = description
    private var avatarUrl = store.getString("avatar_url", "")
    /**
     * These fields live in memory only, so each launch starts them empty or false.
     */
    private var avatarPendantUrl = ""
    private var mediaType = ""
    private var mediaDesc = ""
    private var imAllowed = false

    override fun setAvatarPendantUrl(url: String?) {
        avatarPendantUrl = url.orEmpty()
    }

    override fun getAvatarPendantUrl(): String = avatarPendantUrl

    override fun getMediaType(): String = mediaType

    override fun setMediaType(mediaType: String?) {
        this.mediaType = mediaType.orEmpty()
    }

    override fun setMediaDesc(mediaDesc: String?) {
        this.mediaDesc = mediaDesc.orEmpty()
    }

    override fun setImAllowed(allowed: Boolean) {
        imAllowed = allowed
    }

    private var amplifyClicked = false

    override fun hasClickedAmplify(): Boolean = amplifyClicked

    override fun setAmplifyClicked(clicked: Boolean) {
        amplifyClicked = clicked
    }
}
