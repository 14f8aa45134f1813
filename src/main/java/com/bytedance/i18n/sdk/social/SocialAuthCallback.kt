package com.bytedance.i18n.sdk.social

/** Told how a sign-in with a social platform ended: the account (null when the SDK gave none) or the failure. */
interface SocialAuthCallback {
    fun onSuccess(result: SocialAuthResult?)

    fun onFailure(errorMsg: String, error: Throwable?)
}
