package com.ss.android.application.social.account.business.model

import com.ss.android.coremodel.PlatformItem

/** The signed-in user's profile and the platforms that the account is linked to, by name. */
class AccountInfo {
    var userId: Long = 0L
    var userName: String? = null
    var screenName: String? = null
    var description: String? = null
    var avatarUrl: String? = null
    var mobile: String? = null
    var searchId: String? = null
    var pendant: String? = null
    /** 1 when the account was created by this sign-in, else 0. */
    var newUser: Int = 0
    /** The platform the user signed in with. */
    var userStatus: PlatformItem? = null
    val platforms: MutableMap<String, PlatformItem> = LinkedHashMap()

    val accountPlatforms: Map<String, PlatformItem>
        get() = platforms

    /** A guest has no user id of its own. */
    val isGuest: Boolean
        get() = userId <= 0L
}
