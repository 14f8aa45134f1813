package com.ss.android.buzz.profile.listener

import com.ss.android.application.social.account.business.model.AccountModel

/** How an edit of one profile field ended: the server's answer for each field, or no answer. */
interface ProfileEditCallback {
    fun onSuccess(result: AccountModel.UpdateResult)

    fun onFailure()
}
