/*
 * Exposes the LogoutManager singleton as a LogoutHandler binding, forwarding each call unchanged,
 * so every proxy shares its listener list and logout paths.
 */
package com.ss.android.application.app.spipe

import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.application.social.account.business.model.callback.AccountListener

@ServiceBinding(LogoutHandler::class)
class LogoutManagerProxy : LogoutHandler {

    /**
     * Refers to the singleton object itself, not a copy.
     */
    private val manager = LogoutManager

    override fun logoutInBackground() {
        manager.logoutInBackground()
    }

    override fun addListener(listener: AccountListener) {
        manager.addListener(listener)
    }

    override fun runOnMainThread(mainThreadAction: () -> Unit) {
        manager.runOnMainThread(mainThreadAction)
    }

    override fun logout() {
        manager.logout()
    }

    override fun removeListener(listener: AccountListener) {
        manager.removeListener(listener)
    }
}
