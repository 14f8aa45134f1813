package com.ss.android.application.social.account

import com.bytedance.i18n.di.ServiceBinding

/** A phone sign-in exchanges no token: the user that the server returned is signed in. */
@ServiceBinding(IPhoneLoginFlowService::class)
class PhoneLoginFlowServiceImpl : IPhoneLoginFlowService {
    override fun isDirectLoginEnabled(): Boolean = false
}
