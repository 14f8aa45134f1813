package com.ss.android.buzz.profile.callback

import com.ss.android.application.social.account.business.model.AccountModel

/** Hears how a profile edit ended. */
interface ProfileEditListener {
    /** The server answered; a non-empty message is its reason for refusing the edit. */
    fun onSuccess(result: AccountModel.Result)

    /** The edit didn't reach the server. */
    fun onError()
}
