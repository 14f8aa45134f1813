package com.ss.android.buzz.recommenduser

import com.ss.android.bean.nativeprofile.ProfileInfoModel
import com.ss.android.framework.statistic.params.EventParamHelper

/** Told when a user's card in a card of recommended users is tapped. */
interface RecmdUserCardCallback {
    fun onCardClick(user: ProfileInfoModel, helper: EventParamHelper)
}
