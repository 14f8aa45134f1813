package com.ss.android.buzz.switchaccount.ui.view

import com.ss.android.buzz.switchaccount.ui.model.SwitchAccountUserItemData

/** A row of the account switcher's list. */
interface SwitchAccountItem

/** The row of a kept account. */
class AccountItem(val data: SwitchAccountUserItemData) : SwitchAccountItem

/** The account row, under the name the view model builds it by. */
typealias SwitchAccountUserItem = AccountItem

/** The row that adds an account, inside the list. */
object AddAccountItem : SwitchAccountItem

/** The row that adds an account, at the foot of a nearly full list. */
object AddAccountFooterItem : SwitchAccountItem

object DividerItem : SwitchAccountItem
