package com.bytedance.i18n.business.home.api

import com.ss.android.application.social.account.business.view.AccountChangeState

/**
 * Runs the home screen's delayed work for the current account state.
 */
interface IHomeDelayTaskService {
    fun execute(state: AccountChangeState?)
}
