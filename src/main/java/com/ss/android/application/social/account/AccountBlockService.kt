package com.ss.android.application.social.account

import android.app.AlertDialog
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import world.social.group.video.share.R

/** Asks, on the page on top, whether to restore the account that is being deleted; backing out gives it up. */
@ServiceBinding(IAccountBlockService::class)
class AccountBlockService : IAccountBlockService {
    override fun handleBlockByCancelAccount(platform: String, restore: () -> Unit, cancel: () -> Unit) {
        AlertDialog.Builder(ActivityStack.getTopActivity() ?: return cancel())
            .setMessage(R.string.account_block_restore_message)
            .setPositiveButton(R.string.account_block_restore) { _, _ -> restore() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> cancel() }
            .setOnCancelListener { cancel() }
            .show()
    }
}
