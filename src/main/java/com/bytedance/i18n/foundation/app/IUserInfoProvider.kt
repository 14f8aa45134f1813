package com.bytedance.i18n.foundation.app

/**
 * Who and what the crash reports come from: this device's registered id and the signed-in user.
 */
interface IUserInfoProvider {
    fun getDeviceId(): String

    fun getUserId(): Long
}
