package com.ss.android.application.app.spipe

import com.ss.android.application.social.account.business.model.callback.AccountListener

/**
 * Logs the user out and tells the registered listeners how it went.
 */
interface LogoutHandler {
    /** Starts the logout without touching the local account state. */
    fun logoutInBackground()

    fun addListener(listener: AccountListener)

    fun removeListener(listener: AccountListener)

    /** Starts the logout and marks the local account as logged out. */
    fun logout()

    /** Posts the action to the main thread once the listeners have been told of the logout. */
    fun runOnMainThread(mainThreadAction: () -> Unit)
}
