package com.bytedance.i18n.sdk.twitter

/**
 * A signed-in Twitter account as the app keeps it: the OAuth token and secret, and the user.
 */
data class TwitterSession(
    val token: String,
    val secret: String,
    val userId: Long,
    val userName: String?
)
