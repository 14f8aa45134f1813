package com.ss.android.application.social.account.business.model

/**
 * The account's profile updates, as the edit pages see them.
 */
class AccountModel {
    /**
     * Outcome of a profile save. A non-empty [message] is the server's rejection text. When the
     * request went through, [errorCode] is the server's status (0 saved it), each field's check
     * says whether the server took it with the tip it gave when not, [avatartUrl] is the saved
     * avatar's URL, and a save refused for the account's media status gives the time it recovers
     * and the page that explains it.
     */
    class Result(
        val success: Boolean,
        val message: String?,
        val errorCode: Int = 0,
        val avatartUrl: String? = null,
        val avatarValid: Boolean = true,
        val avatarInvalidTip: String? = null,
        val nameValid: Boolean = true,
        val nameInvalidTip: String? = null,
        val descValid: Boolean = true,
        val descInvalidTip: String? = null,
        val backgroundValid: Boolean = true,
        val backgroundInvalidTip: String? = null,
        val recoverTime: Long? = null,
        val actionUrl: String? = null
    ) {
        val errorMessage: String?
            get() = message
    }

    /**
     * Outcome of a single-field update: for each field whether the server took it, and the tips
     * it gave when it did not. [avatartUrl] is the uploaded avatar's URL.
     */
    class UpdateResult(
        val avatarUpdated: Boolean = false,
        val avatarErrorTips: String? = null,
        val avatartUrl: String = "",
        val backgroundUpdated: Boolean = false,
        val backgroundErrorTips: String? = null,
        val nameUpdated: Boolean = false,
        val nameErrorTips: String? = null,
        val descUpdated: Boolean = false,
        val descErrorTips: String? = null
    )
}
