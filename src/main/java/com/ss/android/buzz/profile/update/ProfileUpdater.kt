package com.ss.android.buzz.profile.update

import com.ss.android.application.social.account.business.model.AccountModel

/**
 * Uploads a new avatar or profile background of the signed-in user and saves it to the profile.
 * enterFrom names the entrance that the change came from, for the result event.
 */
interface ProfileUpdater {
    fun updateAvatar(imagePath: String, enterFrom: String, callback: ProfileCallback)

    fun updateBackground(imagePath: String, enterFrom: String, callback: ProfileCallback)
}

/** Told on the main thread whether the profile took the new image. */
interface ProfileCallback {
    fun onSuccess(result: AccountModel.Result)

    fun onFailure()
}
