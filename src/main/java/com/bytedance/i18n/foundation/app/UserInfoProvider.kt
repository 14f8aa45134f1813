package com.bytedance.i18n.foundation.app

import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.account.AccountUtils
import com.ss.android.deviceregister.DeviceRegister

@ServiceBinding(IUserInfoProvider::class)
class UserInfoProvider : IUserInfoProvider {
    /** Empty until the device is registered. */
    override fun getDeviceId(): String = DeviceRegister.getDeviceId() ?: ""

    /** 0 while no one is signed in. */
    override fun getUserId(): Long = AccountUtils.getUserId()
}
