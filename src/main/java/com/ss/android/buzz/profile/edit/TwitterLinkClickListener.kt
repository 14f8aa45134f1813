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
            BuzzAccountModifyActivity.reportLinkAction(activity, "Twitter", !BuzzAccountModifyActivity.isTwitterLinked(activity))

            // An unlinked account refreshes the background view; a linked one sets the avatar from
            // Twitter.
            if (!BuzzAccountModifyActivity.isTwitterLinked(activity)) {
                BuzzAccountModifyActivity.refreshBackgroundView(activity, "twitter")
            } else {
                BuzzAccountModifyActivity.setAvatarImage(activity, "twitter")
            }
        }
    }
}
