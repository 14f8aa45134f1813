package com.ss.android.buzz.block

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.framework.statistic.params.EventParamHelper
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import world.social.group.video.share.R

/**
 * Asks whether to block the user of profile; on yes, the block manager blocks them and its
 * listeners hear of it.
 */
class BlockUserDialog(
    private val activity: Activity,
    private val helper: EventParamHelper,
    private val profile: BuzzProfile,
    private val blockManager: BlockManager
) {
    fun show() {
        val userId = profile.userId ?: return
        AlertDialog.Builder(activity)
            .setMessage(activity.getString(R.string.iv, profile.name ?: ""))
            .setPositiveButton(android.R.string.ok) { _, _ ->
                GlobalScope.launch {
                    blockManager.setBlocked(activity, userId, true)
                }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
