package com.ss.android.application.social.account.business.model.callback

/** Told how a third-party sign-in went: cancelled, its platform kept, or failed. */
abstract class PlatformLoginListener {
    open fun onCancel() {}

    open fun onPlatformSet() {}

    open fun onError(num: Int, errorMessage: String) {}
}
