package com.ss.android.application.social.account

import com.ss.android.framework.statistic.params.EventParamHelper

/** Asks a new user for a birthday before the sign-in goes on. */
interface IAgeGateService {
    fun showDialog(
        eventParamHelper: EventParamHelper,
        onCancel: () -> Unit,
        onConfirm: (birthday: String) -> Unit,
        loginStyle: String
    )

    fun saveBirthday(birthday: String)
}
