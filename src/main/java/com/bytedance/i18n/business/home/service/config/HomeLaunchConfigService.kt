package com.bytedance.i18n.business.home.service.config

import com.bytedance.i18n.business.home.api.settings.FloatingBallConfig
import com.bytedance.i18n.business.home.api.settings.MainTitleIconConfig
import com.ss.android.buzz.category.model.BuzzCategory

/**
 * The home page's launch settings, for the parts that don't read the settings themselves.
 */
interface HomeLaunchConfigService {
    fun getMainTitleIconConfig(): MainTitleIconConfig

    fun getFloatingBallConfig(): FloatingBallConfig

    fun getSecondTabCategory(): BuzzCategory

    fun getSecondTabConfig(): String
}
