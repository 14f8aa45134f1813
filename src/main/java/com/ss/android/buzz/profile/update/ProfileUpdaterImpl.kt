/*
 * Both public methods go through one private routine that runs on a background pool. It uploads
 * the image and sends the returned url as either the avatar or the background field of a profile
 * update. It then logs the outcome as an event and calls the callback on the main dispatcher. A
 * failed upload skips the profile update and is reported as a failure.
 */
package com.ss.android.buzz.profile.update

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.profile.edit.ProfileRepository
import com.ss.android.buzz.profile.statistics.ProfileEventLog
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Updates the profile image through the profile edit page's requests: upload, then save. */
@ServiceBinding(ProfileUpdater::class)
class ProfileUpdaterImpl : ProfileUpdater {
    override fun updateAvatar(imagePath: String, enterFrom: String, callback: ProfileCallback) =
        update("avatar", imagePath, enterFrom, callback)

    override fun updateBackground(imagePath: String, enterFrom: String, callback: ProfileCallback) =
        update("background", imagePath, enterFrom, callback)

    private fun update(type: String, imagePath: String, enterFrom: String, callback: ProfileCallback) {
        GlobalScope.launch(ThreadPools.background()) {
            val url = ProfileRepository.uploadImage(imagePath).takeIf { it.success }?.url
            // Only the uploaded field is sent; the server keeps the others.
            val result = url?.let {
                ProfileRepository.updateProfileAsync(
                    null, null, null, null, null, null,
                    it.takeIf { type == "avatar" }, it.takeIf { type == "background" }, null
                ).await()
            }
            // The event is sent from the background thread before the callback runs. It reports
            // success only when the save itself succeeded, so an upload that worked followed by a
            // save that failed is reported as fail.
            sendEvent(ProfileEventLog.ModifyAvatarBackgroundResultEvent(type, if (result?.success == true) "success" else "fail", enterFrom))
            withContext(ThreadPools.mainDispatcher()) {
                if (result?.success == true) callback.onSuccess(result) else callback.onFailure()
            }
        }
    }
}
