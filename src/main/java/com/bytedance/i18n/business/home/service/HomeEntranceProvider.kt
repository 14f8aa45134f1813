package com.bytedance.i18n.business.home.service

import com.ss.android.buzz.ug.entrance.TabBannerInfo
import kotlinx.coroutines.Deferred

/**
 * Fetches the entrance of the given type ("tab_banner", "privacy_notice") for the home tab.
 */
interface HomeEntranceProvider {
    fun fetchEntrance(entrance: String): Deferred<TabBannerInfo?>
}
