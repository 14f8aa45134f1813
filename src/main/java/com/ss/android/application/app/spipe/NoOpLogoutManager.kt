/*
 * Bound to LogoutHandler like LogoutManagerProxy, but every member is empty: no logout happens,
 * listeners are not stored and runOnMainThread drops its action.
 */
package com.ss.android.application.app.spipe

import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.application.social.account.business.model.callback.AccountListener

@ServiceBinding(LogoutHandler::class)
class NoOpLogoutManager : LogoutHandler {

    override fun logoutInBackground() {
    }

    override fun addListener(listener: AccountListener) {
    }

    override fun runOnMainThread(mainThreadAction: () -> Unit) {
    }

    override fun logout() {
    }

    override fun removeListener(listener: AccountListener) {
    }
}
