package com.ss.android.application.social.account

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.ss.android.buzz.social.ReactivateAccountFragment

/** Asks, on the page on top, whether to reactivate the account that is being deleted; closing gives it up. */
@ServiceBinding(IAccountBlockService::class)
class AccountBlockService : IAccountBlockService {
    override fun handleBlockByCancelAccount(platform: String, restore: () -> Unit, cancel: () -> Unit) {
        val activity = ActivityStack.getTopActivity() as? FragmentActivity ?: return cancel()
        ReactivateAccountFragment().apply {
            doOnSuccess(restore)
            doOnCancel(cancel)
        }.show(activity.supportFragmentManager, "reactivate_account")
    }
}
