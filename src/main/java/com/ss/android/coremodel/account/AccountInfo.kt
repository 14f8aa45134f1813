package com.ss.android.coremodel.account

import com.ss.android.coremodel.PlatformItem

/**
 * The signed-in account's details that its settings pages show.
 */
object AccountInfo {
    /** The phone number bound to the account, null when none is. */
    val phoneNumber: String?
        get() = PlatformItem.PHONE.mobile
}
