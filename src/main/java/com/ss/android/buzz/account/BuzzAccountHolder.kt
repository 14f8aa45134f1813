package com.ss.android.buzz.account

/**
 * Holds the signed-in account for the pages that ask for it by this name.
 */
object BuzzAccountHolder {
    val account: AccountUtils
        get() = AccountUtils
}
