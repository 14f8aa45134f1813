package com.ss.android.buzz.profile.edit

import android.view.View
import com.ss.android.uilib.DebouncedClickListener

class TwitterLinkClickListener(
    private val timestamp: Long,
    interval: Long,
    private val activity: BuzzAccountModifyActivity
) : DebouncedClickListener(interval) {
    override fun onDebouncedClick(v: View?) {
        if (v != null) {
            // The reported flag is the negated linked state. It is read before the branch below.
            activity.logThirdAccountLinkClick("Twitter", !activity.twitterLinked)

            // An unlinked account is authorized and linked; a linked one gets the unlink dialog.
            if (!activity.twitterLinked) {
                activity.authorizeThirdAccount("twitter")
            } else {
                activity.showUnlinkDialog("twitter")
            }
        }
    }
}
