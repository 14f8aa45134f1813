package com.bytedance.i18n.business.home.service

import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.settings.IHomeLocalSettings

/** Keeps the home's signed-in flag, which the launch category reads (as a sign-out clears it). */
@ServiceBinding(IHomeAccountService::class)
class HomeAccountServiceImpl : IHomeAccountService {
    override fun onAccountChanged(isLogin: Boolean) {
        obtainLocalSettings(IHomeLocalSettings::class).isLogin = isLogin
    }
}
