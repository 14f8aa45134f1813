package com.bytedance.i18n.sdk.social

/** An account that a social platform's sign-in authorized: its name, id and access token. */
class SocialAuthResult(
    val userName: String,
    val userId: Long,
    val accessToken: String
)
