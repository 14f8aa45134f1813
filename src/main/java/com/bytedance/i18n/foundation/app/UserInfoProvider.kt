package com.bytedance.i18n.foundation.app

import com.bytedance.i18n.applog.AppLogApi
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.account.AccountUtils

@ServiceBinding(IUserInfoProvider::class)
class UserInfoProvider : IUserInfoProvider {
    /** Empty until the device is registered. */
    override fun getDeviceId(): String = AppLogApi.deviceService().deviceId()

    /** 0 while no one is signed in. */
    override fun getUserId(): Long = AccountUtils.getUserId()
}
