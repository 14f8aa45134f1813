package com.bytedance.i18n.user.info

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.settings.BuzzSettings3

/** What the app knows of the user of this device. */
interface UserInfoService {
    /** Whether the user is new to the app, as the app's settings tell. */
    fun isNewUser(): Boolean
}

@ServiceBinding(UserInfoService::class)
class UserInfoServiceImpl : UserInfoService {
    override fun isNewUser(): Boolean = ClassRegistry.require(BuzzSettings3::class.java).isNewUser()
}

/** Settings that are tried on new users first. */
object UserSettingResolver {
    /** A setting for new users: on only for a new user, and only where the setting is on. */
    fun resolve(isNewUser: Boolean, enabled: Boolean): Boolean = isNewUser && enabled
}
