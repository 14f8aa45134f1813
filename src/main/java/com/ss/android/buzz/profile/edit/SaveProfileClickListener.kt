/*
 * On a debounced click, shows the progress dialog and asks the view model to save the profile.
 * When a pending crop URL and a pending avatar URI both exist, it reports them to the gather
 * service.
 */
package com.ss.android.buzz.profile.edit

import android.view.View
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.log
import com.ss.android.buzz.uggather.service.UgGatherService
import com.ss.android.uilib.DebouncedClickListener

class SaveProfileClickListener(
    private val timestamp: Long,
    interval: Long,
    private val activity: BuzzAccountModifyActivity
) : DebouncedClickListener(interval) {
    override fun onDebouncedClick(v: View?) {
        if (v != null) {
            // If showing the dialog throws IllegalStateException, the error is logged and the save
            // still proceeds.
            try {
                BuzzAccountModifyActivity.getProgressDialog(activity).show()
            } catch (e: IllegalStateException) {
                CoreUtils.logger.log(e)
            }

            activity.viewModel.saveProfile()

            val avatarInfo = BuzzAccountModifyActivity.getPendingCropUrl(activity)
            // The report is sent only when both values are non-null; if either is missing, nothing
            // is reported.
            if (avatarInfo != null) {
                val fileName = BuzzAccountModifyActivity.getPendingAvatarUri(activity)
                if (fileName != null) {
                    ClassRegistry.getService(UgGatherService::class.java, 619, 2).reportGather(avatarInfo, fileName)
                }
            }
        }
    }
}
