package com.ss.android.buzz.settings

import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.application.app.settings.ILoginLocalSettings

/**
 * Whether the signed-in account is banned, as its profile last told.
 */
interface IBanStatusSettings {
    fun setBannedAccount(isBanned: Boolean)
}

@ServiceBinding(IBanStatusSettings::class)
class BanStatusSettings : IBanStatusSettings {
    override fun setBannedAccount(isBanned: Boolean) =
        obtainLocalSettings(ILoginLocalSettings::class).setIsBannedAccount(isBanned)
}
