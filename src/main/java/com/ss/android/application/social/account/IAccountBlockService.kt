package com.ss.android.application.social.account

/**
 * Handles a sign-in refused because the account is being deleted: restore runs when the user
 * restores the account, cancel when the user gives up.
 */
interface IAccountBlockService {
    fun handleBlockByCancelAccount(platform: String, restore: () -> Unit, cancel: () -> Unit)
}
