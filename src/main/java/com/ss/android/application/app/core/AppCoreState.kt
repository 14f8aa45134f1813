package com.ss.android.application.app.core

import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.ss.android.application.app.settings.ILoginLocalSettings
import com.ss.android.uilib.toast.ToastUtils

/** The local account state that a logout changes, and the message that it ends with. */
class AppCoreState private constructor() {
    /** Signs the account out and forgets its platform; notify also tells the app's state listeners. */
    fun updateAccountState(notify: Boolean) {
        AccountService.getInstance().updateLoginState(null)
        obtainLocalSettings(ILoginLocalSettings::class).platform = ""
        if (notify) {
            AppCore.getInstance().notifyAppStateChanged()
        }
    }

    /** Shows the message of a logout that failed. */
    fun onLogoutFinished(success: Boolean, messageRes: Int, message: String?) {
        if (!success) {
            ToastUtils.showResource(messageRes)
        }
    }

    companion object {
        private val instance = AppCoreState()

        @JvmStatic
        fun getInstance() = instance
    }
}
