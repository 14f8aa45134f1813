/*
 * Exposes the home entrance lookup as a HomeEntranceProvider service by handing each request to a
 * newly created TabBannerEntranceRepository and returning its pending result.
 */
package com.ss.android.buzz.home.banner.tabbanner

import com.bytedance.i18n.business.home.service.HomeEntranceProvider
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.ug.entrance.TabBannerInfo
import kotlinx.coroutines.Deferred

@ServiceBinding(value = HomeEntranceProvider::class)
class TabBannerEntranceProvider : HomeEntranceProvider {
    override fun fetchEntrance(entrance: String): Deferred<TabBannerInfo?> {
        return TabBannerEntranceRepository().fetchEntrance(entrance)
    }
}
