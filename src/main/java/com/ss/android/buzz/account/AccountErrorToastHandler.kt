package com.ss.android.buzz.account

import android.widget.Toast
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.uilib.toast.ToastUtils
import world.social.group.video.share.R

/** Tells the user that the account request was refused and the account can't be changed now. */
@ServiceBinding(AccountErrorHandler::class)
class AccountErrorToastHandler : AccountErrorHandler {
    override fun handle() {
        ToastUtils.showResource(R.string.account_error_refused, Toast.LENGTH_LONG)
    }
}
