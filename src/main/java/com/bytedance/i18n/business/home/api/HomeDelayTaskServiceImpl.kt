package com.bytedance.i18n.business.home.api

import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.application.social.account.business.view.AccountChangeState

/**
 * Stand-in: the home screen's delayed prompts that this service starts are not part of this build.
 */
@ServiceBinding(IHomeDelayTaskService::class)
class HomeDelayTaskServiceImpl : IHomeDelayTaskService {
    override fun execute(state: AccountChangeState?) {
    }
}
