package com.ss.android.buzz.eventbus

import com.ss.android.application.social.account.business.model.AccountInfo

/** Posted when the signed-in user's profile image changed, with the user's info as it is now. */
class LowLevelMachineOptRecyclerViewConfig(val userInfo: AccountInfo)
