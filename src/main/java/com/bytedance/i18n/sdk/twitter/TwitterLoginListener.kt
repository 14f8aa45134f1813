package com.bytedance.i18n.sdk.twitter

/**
 * Told how a Twitter sign-in ended: the session (null when the SDK gave none) or the failure.
 */
interface TwitterLoginListener {
    fun onSuccess(session: TwitterSession?)

    fun onFailure(msg: String, throwable: Throwable?)
}
