package com.ss.android.buzz.privacy.service

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.calloflayer.core.CallOfLayer
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.ss.android.buzz.privacy.settings.IPrivacyLocalSettings
import com.ss.android.buzz.privacy.ui.termupdate.TermUpdateNoticeDialog

/** Queues the notice of updated terms when the server has terms newer than the ones last agreed to. */
object TermUpdateNoticeDialogService {
    fun tryShow(activity: FragmentActivity) {
        val version = TermUpdateService.currentVersion() ?: return
        TermUpdateService.currentData() ?: return
        if (version > obtainLocalSettings(IPrivacyLocalSettings::class).getTermUpdateNoticeDialogLastShowVersion()) {
            CallOfLayer.show(TermUpdateNoticeDialog(activity))
        }
    }
}
