package com.ss.android.application.article.ad.service

import com.bytedance.i18n.di.ServiceBinding

/**
 * Stand-in for the launch ads, which are not part of this build (like the first commit's
 * always-off NoOpAdService): nothing to do when the home page's settings change.
 */
@ServiceBinding(AdLaunchService::class)
class NoOpAdLaunchService : AdLaunchService {
    override fun onHomeSettingsUpdated(fromNotification: Boolean) {
    }
}
