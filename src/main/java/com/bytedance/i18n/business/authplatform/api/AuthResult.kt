package com.bytedance.i18n.business.authplatform.api

/**
 * The authorized account: its name and id on the platform, the token that reads more of it, and
 * what the platform tells about the account it is bound to.
 */
class AuthResult(
    val userName: String,
    val accountId: String,
    val accessToken: String,
    val userInfo: UserInfo? = null
) {
    class UserInfo(
        val accountType: Int?,
        val avatarUrl: String?,
        val nickName: String?
    )
}
