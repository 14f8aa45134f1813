package com.ss.android.buzz.switchaccount.ui.model

import com.ss.android.buzz.switchaccount.UserInfo

/** A kept account as the switcher lists it, and whether it is the one signed in now. */
class SwitchAccountUserItemData(val userInfo: UserInfo, val isCurrent: Boolean)
