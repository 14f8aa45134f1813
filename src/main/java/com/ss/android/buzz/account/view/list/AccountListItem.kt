package com.ss.android.buzz.account.view.list

import com.ss.android.coremodel.PlatformItem

/** A row of the account management list. */
sealed class AccountListItem {
    class PlatformRow(val platform: PlatformItem) : AccountListItem()

    object Divider : AccountListItem()

    class DeviceManagement(val title: String, val onClick: () -> Unit) : AccountListItem()
}
