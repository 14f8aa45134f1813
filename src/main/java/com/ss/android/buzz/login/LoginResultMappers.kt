package com.ss.android.buzz.login

import com.ss.android.application.social.account.business.model.AccountInfo

/** The account as the account SDK returned it after a sign-in. */
fun fromSdkUser(user: com.bytedance.sdk.account.j.a_2): AccountInfo = AccountInfo().apply {
    userId = user.a
    screenName = user.b
    userName = user.b
    avatarUrl = user.c
    mobile = user.d
    newUser = user.e
}

/** The mobile number that a binding set. */
fun fromBindMobileResult(result: com.bytedance.sdk.account.f.a.b): AccountInfo = AccountInfo().apply {
    mobile = result.a
}

/** The mobile number that a change set. */
fun fromChangeMobileResult(result: com.bytedance.sdk.account.f.a.a_2): AccountInfo = AccountInfo().apply {
    mobile = result.a
}

/** The avatar and name that the login page shows for a signed-in account. */
fun toLoginUserInfo(info: AccountInfo): LoginCredentials = LoginCredentials(info.avatarUrl ?: "", info.screenName)
