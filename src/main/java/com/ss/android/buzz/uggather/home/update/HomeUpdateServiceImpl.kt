package com.ss.android.buzz.uggather.home.update

import com.bytedance.i18n.business.update.service.UpdateSettingsService
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.context.AppContextHolder

/**
 * Offers the update that the server's settings name, the same on every screen: there is one once
 * the server's latest version is newer than this build, and it shows while the settings let the
 * update dialog show.
 */
@ServiceBinding(HomeUpdateService::class)
class HomeUpdateServiceImpl : HomeUpdateService {
    override fun getUpdateInfo(key: String): UpdateStrategy? {
        val settings = ClassRegistry.require(UpdateSettingsService::class.java)
        if (settings.getUpdateConfig().latestVersionCode <= AppContextHolder.get().getVersionCode()) {
            return null
        }
        return UpdateStrategy(show = settings.getUpdateDialogShow())
    }
}
