package com.ss.android.buzz.profile.edit.util

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.application.social.account.business.model.AccountModel
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.buzz.profile.edit.ProfileRepository
import com.ss.android.buzz.profile.listener.ProfileEditCallback
import com.ss.android.framework.statistic.params.EventParamHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Edits one field of the signed-in user's profile outside the profile editor: picks and crops an
 * image, uploads it, and saves it, or a new name or bio, to the server. The callback hears the
 * server's answer on the main thread, or a failure when the upload or the request fails.
 */
object ProfileEditHelper {
    fun pickImage(type: Int, activity: FragmentActivity, helper: EventParamHelper, callback: ImageEditCallback) =
        ProfileImagePicker.pick(type, activity, helper, callback)

    fun uploadAvatar(path: String, clickFrom: String, callback: ProfileEditCallback) =
        save(callback, path) { url -> ProfileRepository.updateProfileAsync(null, null, null, null, null, null, url, null, null) }

    fun uploadBackground(path: String, clickFrom: String, callback: ProfileEditCallback) =
        save(callback, path) { url -> ProfileRepository.updateProfileAsync(null, null, null, null, null, null, null, url, null) }

    fun updateName(name: String, profile: BuzzProfile, callback: ProfileEditCallback) =
        save(callback) { ProfileRepository.updateProfileAsync(name, null, null, null, null, null, null, null, null) }

    fun updateBio(bio: String, profile: BuzzProfile, callback: ProfileEditCallback) =
        save(callback) { ProfileRepository.updateProfileAsync(null, bio, null, null, null, null, null, null, null) }

    private fun save(
        callback: ProfileEditCallback,
        imagePath: String? = null,
        update: (String?) -> Deferred<AccountModel.Result>
    ) {
        CoroutineScope(ThreadPools.mainDispatcher()).launch {
            val url = imagePath?.let {
                val upload = withContext(ThreadPools.ioDispatcher()) { ProfileRepository.uploadImage(it) }
                if (!upload.success) return@launch callback.onFailure()
                upload.url
            }
            val result = update(url).await()
            if (!result.success) return@launch callback.onFailure()
            // A field that went through and that the server took is updated; its tip says why not.
            val saved = result.errorCode == 0
            callback.onSuccess(
                AccountModel.UpdateResult(
                    avatarUpdated = saved && result.avatarValid,
                    avatarErrorTips = result.avatarInvalidTip ?: result.message.takeUnless { saved },
                    avatartUrl = result.avatartUrl ?: url.orEmpty(),
                    backgroundUpdated = saved && result.backgroundValid,
                    backgroundErrorTips = result.backgroundInvalidTip ?: result.message.takeUnless { saved },
                    nameUpdated = saved && result.nameValid,
                    nameErrorTips = result.nameInvalidTip ?: result.message.takeUnless { saved },
                    descUpdated = saved && result.descValid,
                    descErrorTips = result.descInvalidTip ?: result.message.takeUnless { saved }
                )
            )
        }
    }
}
