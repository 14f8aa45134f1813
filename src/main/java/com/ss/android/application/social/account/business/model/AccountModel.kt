package com.ss.android.application.social.account.business.model

/**
 * The account's profile updates, as the edit pages see them.
 */
class AccountModel {
    /**
     * Outcome of a profile save. A non-empty [message] is the server's rejection text.
     */
    class Result(val success: Boolean, val message: String?)

    /**
     * Outcome of a single-field update: for each field whether the server took it, and the tips
     * it gave when it did not. [avatartUrl] is the uploaded avatar's URL.
     */
    class UpdateResult(
        val avatarUpdated: Boolean = false,
        val avatarErrorTips: String? = null,
        val avatartUrl: String? = null,
        val backgroundUpdated: Boolean = false,
        val backgroundErrorTips: String? = null,
        val nameUpdated: Boolean = false,
        val nameErrorTips: String? = null,
        val descUpdated: Boolean = false,
        val descErrorTips: String? = null
    )
}
