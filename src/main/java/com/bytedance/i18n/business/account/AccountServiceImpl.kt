package com.bytedance.i18n.business.account

import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.application.social.UserChangeListener
import com.ss.android.application.social.account.business.view.AccountStateListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The account as the app sees it without a sign-in service: nobody is signed in. It keeps the
 * listeners that wait for a change.
 */
@ServiceBinding(AccountService::class)
class AccountServiceImpl : AccountService {
    private val listeners = CopyOnWriteArrayList<AccountStateListener>()
    private val userChangeListeners = CopyOnWriteArrayList<UserChangeListener>()

    override fun isLogin(): Boolean = false
    override fun isLoggedIn(): Boolean = isLogin()
    override fun getUserId(): Long = 0L
    override fun getCurrentUserId(): Long = getUserId()
    override fun currentUserId(): Long = getUserId()
    override fun currentSecUid(): String = ""
    override fun isCurrentUser(userId: Long): Boolean = isLogin() && userId == getUserId()
    override fun isLimitedMode(): Boolean = false
    override fun isTrendsBlocked(): Boolean = false
    override fun isUgcCampaignBlocked(): Boolean = false
    override fun getUserName(): String = userName
    override fun getDisplayName(): String = ""
    override fun getAvatarUrl(): String = avatarUrl
    override fun isDefaultName(): Boolean = userName.isEmpty()
    override fun isDefaultAvatar(): Boolean = avatarUrl.isEmpty()
    override fun getAccountType(): Int = 0

    override fun updateAvatar(avatarUrl: String?) {
        this.avatarUrl = avatarUrl.orEmpty()
    }

    override fun updateUserInfo(name: String?, description: String?, gender: Int, birthday: String?, avatarUrl: String?) {
        userName = name.orEmpty()
        this.description = description.orEmpty()
        avatarUrl?.let { this.avatarUrl = it }
    }

    override fun addAccountStateListener(listener: AccountStateListener) {
        listeners.addIfAbsent(listener)
    }

    override fun removeAccountStateListener(listener: AccountStateListener) {
        listeners.remove(listener)
    }

    override fun addUserChangeListener(listener: UserChangeListener) {
        userChangeListeners.addIfAbsent(listener)
    }

    private var userName = ""
    private var description = ""

    override fun getDescription(): String = description
    private var avatarUrl = ""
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
