package com.ss.android.application.social.account.business.view

/** Told each time the signed-in account changes: sign-in, sign-out, switch. */
interface AccountStateListener {
    fun onAccountStateChanged(state: AccountChangeState)
}
