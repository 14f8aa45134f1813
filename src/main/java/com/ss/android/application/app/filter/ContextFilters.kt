package com.ss.android.application.app.filter

import android.content.Context
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.di.ClassRegistry

/** Tells whether the app runs where guides and popups are kept away: the account's limited mode. */
object ContextFilters {
    fun matches(context: Context): Boolean = ClassRegistry.require(AccountService::class.java).isLimitedMode()
}
