package com.bytedance.i18n.search.ugc.user.util

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.ss.android.buzz.BuzzUser
import world.social.group.video.share.R

/** Keeps a picker from choosing a user that the viewer has blocked until they unblock them. */
class UserBlockChecker {
    fun isBlocked(user: BuzzUser?): Boolean = user?.isBlocking == true

    /**
     * Asks whether to unblock the user; on yes, setBlocked runs with block = false and the user
     * counts as unblocked from then on.
     */
    fun checkAndBlock(activity: FragmentActivity?, user: BuzzUser?, setBlocked: (Context, Long, Boolean) -> Unit) {
        if (activity == null || user == null) {
            return
        }
        AlertDialog.Builder(activity)
            .setMessage(R.string.search_unblock_user_confirm)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                user.isBlocking = false
                setBlocked(activity, user.userId, false)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
