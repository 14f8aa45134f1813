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
            BuzzAccountModifyActivity.reportLinkAction(activity, "Instagram", !BuzzAccountModifyActivity.isInstagramLinked(activity))

            // An unlinked account refreshes the background view; a linked one sets the avatar from
            // Instagram.
            if (!BuzzAccountModifyActivity.isInstagramLinked(activity)) {
                BuzzAccountModifyActivity.refreshBackgroundView(activity, "instagram")
            } else {
                BuzzAccountModifyActivity.setAvatarImage(activity, "instagram")
            }
        }
    }
}
