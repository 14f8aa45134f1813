package com.bytedance.i18n.sdk.core.account

import com.bytedance.i18n.di.ServiceBinding

/** The IM store here is local to the device, so it is ready for any account from the start. */
@ServiceBinding(IAccountService::class)
class IAccountServiceImpl : IAccountService {
    override fun isReady(): Boolean = true
}
