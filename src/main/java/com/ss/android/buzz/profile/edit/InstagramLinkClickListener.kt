package com.ss.android.buzz.profile.edit

import android.view.View
import com.ss.android.uilib.DebouncedClickListener

class InstagramLinkClickListener(
    private val timestamp: Long,
    interval: Long,
    private val activity: BuzzAccountModifyActivity
) : DebouncedClickListener(interval) {
    override fun onDebouncedClick(v: View?) {
        if (v != null) {
            // The reported flag is the negated linked state. It is read before either branch runs,
            // so both see the same state.
            activity.logThirdAccountLinkClick("Instagram", !activity.instagramLinked)

            // An unlinked account is authorized and linked; a linked one gets the unlink dialog.
            if (!activity.instagramLinked) {
                activity.authorizeThirdAccount("instagram")
            } else {
                activity.showUnlinkDialog("instagram")
            }
        }
    }
}
