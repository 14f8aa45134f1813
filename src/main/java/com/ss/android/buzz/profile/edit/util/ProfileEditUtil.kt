package com.ss.android.buzz.profile.edit.util

import com.ss.android.application.social.account.business.model.AccountModel
import com.ss.android.buzz.profile.callback.ProfileEditListener
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.buzz.profile.edit.ProfileRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/** Saves single fields of the user's own profile from outside the edit page. */
object ProfileEditUtil {
    /**
     * Sends description as the new description of profile, alone. The listener hears, on the
     * main thread, the server's reason where it refused the text, or no message where it took it.
     */
    fun updateDescription(description: String, profile: BuzzProfile, listener: ProfileEditListener) {
        GlobalScope.launch(Dispatchers.Main) {
            val result = ProfileRepository.updateProfileAsync(
                null, description, null, null, null, null, null, null, null
            ).await()
            when {
                !result.success -> listener.onError()
                result.errorCode == 0 -> listener.onSuccess(AccountModel.Result(true, null))
                else -> listener.onSuccess(
                    AccountModel.Result(true, if (result.descValid) result.message else result.descInvalidTip, result.errorCode)
                )
            }
        }
    }
}
