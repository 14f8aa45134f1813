package com.bytedance.i18n.business.account

import com.ss.android.application.social.account.business.view.AccountChangeState

/**
 * The last change of the signed-in account, if there was one.
 */
interface IAccountStateService {
    fun getCurrentState(): AccountChangeState?
}
