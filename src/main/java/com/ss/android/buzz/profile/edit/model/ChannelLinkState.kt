package com.ss.android.buzz.profile.edit.model

/**
 * The answer to linking (or unlinking) an outside channel such as "youtube" to the profile: the
 * channel, the name shown for the linked account, the server's code (0 is success, 3 a channel
 * already bound to another account) and its message, which then names that account.
 */
data class ChannelLinkState(
    val platform: String,
    val displayName: String,
    val resultCode: Int? = null,
    val message: String? = null
) {
    /** A missing code, as when the request failed, counts as a failure. */
    val status: Int
        get() = resultCode ?: -1

    val platformName: String
        get() = platform.replaceFirstChar { it.uppercase() }

    val boundAccountName: String
        get() = message.orEmpty()
}
