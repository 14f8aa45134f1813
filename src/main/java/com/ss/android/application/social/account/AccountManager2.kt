package com.ss.android.application.social.account

import android.content.Context
import com.ss.android.application.social.account.business.model.callback.AccountListener

/** The account SDK's calls, as the logout makes them. */
interface AccountManager2 {
    fun logout(context: Context, listener: AccountListener)
}
